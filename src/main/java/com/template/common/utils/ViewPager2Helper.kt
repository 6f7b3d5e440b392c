/*
 * Makes a MagicIndicator follow a ViewPager2. bind registers one page-change callback that passes
 * scroll offsets, page selection and scroll state to the indicator unchanged. The indicator
 * therefore tracks both swipes and page changes made in code.
 */
package com.template.common.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPager2Helper {

    /**
     * ViewPager2 翻页时同步 MagicIndicator
     */
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // Each bind call registers another callback, so one pager should be bound only once.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
