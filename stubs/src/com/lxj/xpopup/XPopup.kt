// Stand-in for XPopup (com.lxj:xpopup), a small stand-in written for this project: only the builder
// calls the app makes, each popup shown in an android.app.Dialog.
package com.lxj.xpopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnSelectListener

object XPopup {
    class Builder(private val context: Context) {
        private var touchOutside = true
        private var backPressed = true
        private var shadowBg = true
        private var centerHorizontal = false
        private var atView: View? = null

        fun dismissOnTouchOutside(value: Boolean) = apply { touchOutside = value }

        fun dismissOnBackPressed(value: Boolean) = apply { backPressed = value }

        fun hasShadowBg(value: Boolean) = apply { shadowBg = value }

        fun isCenterHorizontal(value: Boolean) = apply { centerHorizontal = value }

        /** 弹窗都不带动画 */
        fun popupAnimation(animation: PopupAnimation) = this

        fun atView(view: View) = apply { atView = view }

        /** 依附在 atView 下方的文字列表，点击一项回调 onSelect 后关闭；iconIds 不显示 */
        fun asAttachList(data: Array<String>, iconIds: IntArray?, listener: OnSelectListener): BasePopupView =
            asCustom(object : BasePopupView(context) {
                override fun onCreate() {
                    val list = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        setBackgroundColor(Color.WHITE)
                    }
                    data.forEachIndexed { position, text ->
                        list.addView(TextView(context).apply {
                            this.text = text
                            textSize = 16f
                            setPadding(48, 24, 48, 24)
                            setOnClickListener {
                                listener.onSelect(position, text)
                                dismiss()
                            }
                        })
                    }
                    addView(list)
                }
            })

        fun asCustom(popup: BasePopupView): BasePopupView {
            popup.dialog = Dialog(context).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(popup)
                setCancelable(backPressed)
                setCanceledOnTouchOutside(touchOutside)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (!shadowBg) window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                // 依附弹窗放在 view 正下方，水平居中于 view 或与其左边对齐
                atView?.let { view ->
                    val location = IntArray(2).also { view.getLocationOnScreen(it) }
                    window!!.attributes = window!!.attributes.apply {
                        gravity = Gravity.TOP or (if (centerHorizontal) Gravity.CENTER_HORIZONTAL else Gravity.START)
                        x = if (centerHorizontal) {
                            location[0] + view.width / 2 - view.resources.displayMetrics.widthPixels / 2
                        } else location[0]
                        y = location[1] + view.height
                    }
                }
            }
            return popup
        }
    }
}
