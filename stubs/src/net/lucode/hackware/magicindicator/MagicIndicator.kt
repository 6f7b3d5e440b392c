// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), a small stand-in written for
// this project: only the members the app calls.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** 显示 navigator，并把翻页事件交给它 */
class MagicIndicator(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var navigator: CommonNavigator? = null
        set(value) {
            // Unlike the library, setting the same navigator again rebuilds it, and a replaced
            // navigator gets no detach call.
            field = value
            removeAllViews()
            value?.let {
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                it.onAttachToMagicIndicator()
            }
        }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    /** 滚动状态不影响标题 */
    fun onPageScrollStateChanged(state: Int) {}
}
