/*
 * Swaps a tab's icon and text color when the indicator selects or deselects it, reading the icon
 * lists from the activity by tab index. Swipe progress callbacks are left empty, so the change
 * happens at once rather than blending.
 */
package com.syrifen.template.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrifen.template.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class TitleChangeListener(
        private val adapter: TitleNavigatorAdapter,
        private val titleImg: ImageView,
        private val titleText: TextView
) : CommonPagerTitleView.OnPagerTitleChangeListener {

    override fun onSelected(index: Int, totalCount: Int) {
        // The index is the tab position, so mTabSelect must have an entry for every tab.
        titleImg.setImageResource(adapter.activity.mTabSelect[index])
        titleText.setTextColor(ContextCompat.getColor(adapter.activity, R.color.theme_second))
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {

    }

    override fun onDeselected(index: Int, totalCount: Int) {
        // This restores the normal icon and dark text; until this method or onSelected runs, the
        // ImageView has no image.
        titleImg.setImageResource(adapter.activity.mTabNormal[index])
        titleText.setTextColor(ContextCompat.getColor(adapter.activity, R.color.theme_dark))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

    }
}
