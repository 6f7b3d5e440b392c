/*
 * A centered XPopup dialog that shows a message chosen at construction, with confirm and cancel
 * buttons.
 */
package com.syrifen.template.dialog

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.syrifen.template.R
import kotlinx.android.synthetic.main.dialog_confirm.view.*

/**
 * 确认弹窗：确定先执行 setOnConfirmClick 给的动作再关闭，取消只关闭。
 */
class ConfirmDialog(context: Context, private val message: String) : CenterPopupView(context) {
    // Defaults to doing nothing, so confirm only closes the dialog if no action was set.
    private var onConfirm: () -> Unit = {}

    fun setOnConfirmClick(block: () -> Unit) {
        onConfirm = block
    }

    override fun getImplLayoutId() = R.layout.dialog_confirm

    // Binds the views from dialog_confirm once the popup builds its content. Call
    // setOnConfirmClick before the user can tap confirm.
    override fun onCreate() {
        tvMessage.text = message
        tvCancel.setOnClickListener { dismiss() }
        tvConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }
}
