// Stand-in for XPopup (com.lxj:xpopup), a small stand-in written for this project: the popup is
// shown in an android.app.Dialog that XPopup.Builder sets up.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** 弹窗内容：show() 时填充 getImplLayoutId() 的布局并调用 onCreate()。 */
open class BasePopupView(context: Context) : FrameLayout(context) {
    lateinit var dialog: Dialog

    protected open fun getImplLayoutId() = 0

    protected open fun onCreate() {}

    fun show(): BasePopupView {
        if (getImplLayoutId() != 0) View.inflate(context, getImplLayoutId(), this)
        onCreate()
        dialog.show()
        return this
    }

    fun dismiss() = dialog.dismiss()
}

/** 居中弹窗 */
open class CenterPopupView(context: Context) : BasePopupView(context)
