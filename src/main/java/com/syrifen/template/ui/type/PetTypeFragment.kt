/*
 * Builds a pet-type screen with a TabLayout of two labelled tabs over a ViewPager2 holding two
 * PetTypeChildFragment pages, made with "dog" and "cat". Two listeners keep them in step: a page
 * swipe selects the tab at the same index, and a tab pick moves the pager. Tab order and fragment
 * order must match, since both listeners map by index alone.
 */
package com.syrifen.template.ui.type

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentViewPagerAdapter
import com.template.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_active.*

class PetTypeFragment : BaseFragment() {

    companion object {
        fun getInstance() : PetTypeFragment{
            return PetTypeFragment()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_active
    }

    override fun initView(view: View) {

        // The title bar is hidden only when arguments hold "fromContainer" as true; missing
        // arguments or a missing key leave it shown.
        if (arguments?.getBoolean("fromContainer") == true) {
            titleBar.visibility = View.GONE
        }

        titleBar.centerTextView.text = "宠物品种"

        val listTab= listOf("狗狗", "猫猫")

        val listFragments= mutableListOf<Fragment>()

        // Clearing first stops tabs piling up if initView runs again on the same TabLayout.
        tabLayout.removeAllTabs()
        listTab.forEach {
            val tab = tabLayout.newTab()
            tab.text = it
            tabLayout.addTab(tab)
        }

        listFragments.add(PetTypeChildFragment.getInstance("dog"))
        listFragments.add(PetTypeChildFragment.getInstance("cat"))
        viewPager.adapter= FragmentViewPagerAdapter(this, listFragments)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page 1 selects tab 1, so a swipe to the "cat" page highlights the second tab.
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab index is used as the page index, so tab 1 shows the "cat" page.
                viewPager.currentItem = tab!!.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        tabLayout.getTabAt(0)?.select()


    }


}
