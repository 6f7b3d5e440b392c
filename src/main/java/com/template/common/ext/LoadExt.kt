/*
 * load starts the work with async on Dispatchers.IO in the owner's lifecycleScope and wraps the
 * Deferred; then awaits it in a second lifecycleScope coroutine, which runs on the main thread.
 */
package com.template.common.ext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * load 的结果，then 在主线程收到
 */
class Loader<T>(val owner: LifecycleOwner, val result: Deferred<T>)

/**
 * 页面销毁后不再回调
 */
fun <T> Loader<T>.then(block: (T) -> Unit) {
    /**
     * An exception thrown in the load block is rethrown here by await.
     */
    owner.lifecycleScope.launch { block(result.await()) }
}

/**
 * 等待 delay 毫秒后在 IO 线程执行 block，用法：load { 查询 }.then { 更新界面 }
 */
fun <T> LifecycleOwner.load(delay: Long = 0, block: suspend () -> T): Loader<T> {
    return Loader(this, lifecycleScope.async(Dispatchers.IO) {
        // The default delay of 0 returns at once.
        kotlinx.coroutines.delay(delay)
        block()
    })
}
