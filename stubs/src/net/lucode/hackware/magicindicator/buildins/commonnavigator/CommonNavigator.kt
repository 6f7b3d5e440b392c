// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a small stand-in written for
// this project: only the members the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 一行标题，每页一个，由 adapter 提供；isAdjustMode 时平分宽度。
 * 指示器不画（app 的 adapter 不给指示器）。
 */
class CommonNavigator(context: Context) : LinearLayout(context) {
    var isAdjustMode = false
    var adapter: CommonNavigatorAdapter? = null
    private val titles = mutableListOf<IPagerTitleView>()

    /** 挂到 MagicIndicator 上时建出标题，选中第一页 */
    fun onAttachToMagicIndicator() {
        removeAllViews()
        titles.clear()
        val count = adapter?.getCount() ?: 0
        for (index in 0 until count) {
            val title = adapter!!.getTitleView(context, index)
            titles += title
            addView(
                title as View,
                if (isAdjustMode) LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            )
        }
        onPageSelected(0)
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Unlike the library, the direction is not tracked: leftToRight is always true here.
        if (positionOffset > 0f && position + 1 < titles.size) {
            titles[position].onLeave(position, titles.size, positionOffset, true)
            titles[position + 1].onEnter(position + 1, titles.size, positionOffset, true)
        }
    }

    fun onPageSelected(position: Int) {
        titles.forEachIndexed { index, title ->
            if (index == position) title.onSelected(index, titles.size) else title.onDeselected(index, titles.size)
        }
    }
}
