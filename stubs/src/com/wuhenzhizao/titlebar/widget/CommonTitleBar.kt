// Stand-in for the titlebar library (com.wuhenzhizao:titlebar), a small stand-in written for this
// project: only the members the app uses.
package com.wuhenzhizao.titlebar.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.wuhenzhizao.titlebar.R

/**
 * 标题栏：左右图片按钮和居中标题，来自 XML 属性 leftImageResource、rightImageResource、centerText。
 */
class CommonTitleBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val leftImageButton = ImageButton(context)
    val rightImageButton = ImageButton(context)
    val centerTextView = TextView(context)

    init {
        val dp = resources.displayMetrics.density
        minimumHeight = (48 * dp).toInt()
        val a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar)
        listOf(
            Triple(leftImageButton, R.styleable.CommonTitleBar_leftImageResource, ALIGN_PARENT_START),
            Triple(rightImageButton, R.styleable.CommonTitleBar_rightImageResource, ALIGN_PARENT_END)
        ).forEach { (button, attr, side) ->
            val image = a.getResourceId(attr, 0)
            // 没有图片的按钮不显示
            if (image == 0) button.visibility = GONE else button.setImageResource(image)
            button.background = null
            button.setPadding((12 * dp).toInt(), 0, (12 * dp).toInt(), 0)
            addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(side)
                addRule(CENTER_VERTICAL)
            })
        }
        centerTextView.text = a.getString(R.styleable.CommonTitleBar_centerText)
        centerTextView.textSize = 18f
        a.recycle()
        addView(centerTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }
}
