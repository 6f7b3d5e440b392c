/*
 * The base activity sets the layout, injects ARouter fields, then calls its overridable hooks in a
 * fixed order. It also owns one loading dialog that can be shown or hidden from any thread.
 */
package com.template.common.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Created on the first show and reused after that.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun initLiveDataBus() {}

    open fun setListener() {}

    open fun loadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // 路由参数在 initView 之前注入
        ARouter.getInstance().inject(this)
        // Each hook runs once per onCreate, after the content view is set, so every hook can use
        // views; loadData comes last.
        initView()
        initData()
        initLiveDataBus()
        setListener()
        loadData()
    }

    /**
     * 在 load {} 中调用，可在任意线程，切到主线程显示
     */
    fun showDialogLoading() {
        runOnUiThread {
            if (loadingDialog == null) loadingDialog = newLoadingDialog(this)
            loadingDialog!!.show()
        }
    }

    fun hideDialogLoading() {
        // Does nothing if the dialog was never shown.
        runOnUiThread { loadingDialog?.dismiss() }
    }
}

/**
 * 加载中：透明背景上只有一个转圈，不可取消
 */
internal fun newLoadingDialog(context: Context): Dialog {
    // The dialog cannot be cancelled by the back key, so only hideDialogLoading closes it;
    // BaseFragment builds its dialog here too.
    val dialog = Dialog(context)
    dialog.setContentView(ProgressBar(context))
    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    dialog.setCancelable(false)
    return dialog
}
