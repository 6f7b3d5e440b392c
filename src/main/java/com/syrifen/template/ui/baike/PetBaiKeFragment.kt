/*
 * Hosts two tabs, dogs then cats, in a ViewPager2. Each tab holds a PetBaiKeChildFragment for the
 * same encyclopedia category taken from the arguments. Tabs are built first, then the pages, then
 * two listeners link them both ways. Swiping a page selects its tab, and tapping a tab moves the
 * pager. The title bar shows the "title" argument, or is hidden for callers that set
 * "fromContainer".
 */
package com.syrifen.template.ui.baike

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_active.*

class PetBaiKeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_active
    }

    companion object {
        fun getInstance(title: String, baikeType: String): PetBaiKeFragment {
            val fragment = PetBaiKeFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("baikeType", baikeType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // getInstance never sets "fromContainer", so only callers that build the bundle themselves
        // can hide the title bar.
        if (arguments?.getBoolean("fromContainer", false) == true) {
            titleBar.isVisible = false
        }
        titleBar.centerTextView.text = arguments?.getString("title") ?: ""

        val titles = listOf("狗狗", "猫猫")
        val fragments = mutableListOf<Fragment>()
        // Clearing first keeps a second run of initView from duplicating the tabs.
        tabLayout.removeAllTabs()
        for (i in titles.indices) {
            val title = titles[i]
            val tab = tabLayout.newTab()
            tab.text = title
            tabLayout.addTab(tab)
        }
        // "fd" matches the child fragment's own default category.
        val baikeType = arguments?.getString("baikeType") ?: "fd"

        // The order must match titles: tab position 0 shows the dog page and 1 shows the cat page.
        fragments.add(PetBaiKeChildFragment.getInstance("dog", baikeType))
        fragments.add(PetBaiKeChildFragment.getInstance("cat", baikeType))

        viewPager.adapter = FragmentViewPagerAdapter(this, fragments)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The !! assumes the tab layout always passes a non-null tab.
                viewPager.currentItem = tab!!.position
            }
        })
        // Runs after both listeners are registered, so the pager follows the first tab.
        tabLayout.getTabAt(0)?.select()
    }
}
