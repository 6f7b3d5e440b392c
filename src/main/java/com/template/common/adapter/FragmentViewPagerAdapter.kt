/*
 * A ViewPager2 adapter whose pages are fragment instances supplied up front by the host fragment.
 */
package com.template.common.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面就是传入的 fragments，按顺序排列
 */
class FragmentViewPagerAdapter(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the list's own instance for each position, and the page count follows the list size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
