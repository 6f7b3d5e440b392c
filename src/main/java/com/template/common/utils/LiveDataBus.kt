/*
 * Process-wide map from string keys to MutableLiveData. The first with() call for a key creates
 * the LiveData, and every later call returns that same instance, cast to the caller's type. The
 * Class argument only fixes T and is not checked.
 */
package com.template.common.utils

import androidx.lifecycle.MutableLiveData

/**
 * 按 key 共享的 MutableLiveData，同一个 key 总是同一个实例，键名见 LiveDataBusKeys
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        return bus.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
    }

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus = instance
    }
}
