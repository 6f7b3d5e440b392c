/*
 * Builds the bottom tab bar for MainActivity. Each title is a vertical icon-over-text view whose
 * look is driven by a TitleChangeListener, and a click switches the activity's ViewPager2
 * directly.
 */
package com.syrifen.template.ui

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 底部导航栏的标签适配器，每个标签由图标和文字组成
 */
class TitleNavigatorAdapter(val activity: MainActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        // The tab count follows mTitleList, so the icon lists and fragment list need at least as
        // many entries.
        return activity.mTitleList.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = CommonPagerTitleView(context)
        // No image is set here; the listener's select or deselect callback supplies it.
        val titleImg = ImageView(context)
        val titleText = TextView(context).apply {
            setText(activity.mTitleList[index])
            gravity = Gravity.CENTER
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(titleImg)
            addView(titleText)
        }
        titleView.setContentView(content)
        titleView.setOnPagerTitleChangeListener(TitleChangeListener(this, titleImg, titleText))
        titleView.setOnClickListener {
            // The pager is looked up by id on each click instead of being held as a field.
            activity.findViewById<ViewPager2>(R.id.mViewPager2).currentItem = index
        }
        return titleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        // Returning null means no indicator line is drawn under the tabs.
        return null
    }
}
