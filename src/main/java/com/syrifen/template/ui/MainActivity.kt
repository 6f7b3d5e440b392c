/*
 * Hosts the app's five tabs: a ViewPager2 shows fixed fragment instances, and a MagicIndicator bar
 * shows icon-and-text tabs. The three lists of title, normal icon and selected icon are indexed by
 * tab position, and TitleNavigatorAdapter and TitleChangeListener read them by that index.
 * initView creates the pager adapter, fills the fragment list, then attaches the indicator.
 * onNewIntent lets callers jump to a tab.
 */
package com.syrifen.template.ui

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.syrifen.template.R
import com.syrifen.template.ui.baike.PetBaiKeFragment
import com.syrifen.template.ui.home.HomeFragment
import com.syrifen.template.ui.mypet.MyPetFragment
import com.syrifen.template.ui.product.ProductFragment
import com.syrifen.template.ui.type.PetTypeFragment
import com.template.common.base.BaseActivity
import com.template.common.base.BaseFragment
import com.template.common.utils.ViewPager2Helper
import kotlinx.android.synthetic.main.activity_main.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MainActivity : BaseActivity() {

    /**
     * Its methods read mFragmentList only when called, so the list may be assigned after this
     * object is created, as long as that happens before the pager uses it.
     */
    private lateinit var mAdapter: FragmentStateAdapter

    private lateinit var mFragmentList: ArrayList<BaseFragment>

    /**
     * Position here must match the fragment order in initView and the icon lists below;
     * TitleNavigatorAdapter takes its tab count from this list.
     */
    val mTitleList = listOf(
            R.string.tab_home, //首页
            R.string.tab_type, //种类
            R.string.tab_baike, //百科
            R.string.tab_shopping, //商城
            R.string.tab_mypet //我的宠物
    )

    val mTabNormal = listOf(
            R.drawable.ic_home_default,
            R.drawable.ic_type_default,
            R.drawable.ic_baike_default,
            R.drawable.ic_pet_food_default,
            R.drawable.ic_mypet_default
    )

    val mTabSelect = listOf(
            R.drawable.ic_home_selected,
            R.drawable.ic_type_selected,
            R.drawable.ic_baike_selected,
            R.drawable.ic_pet_food_selected,
            R.drawable.ic_mypet_selected
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        mAdapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                // Returns the instance already held in the list rather than creating a new
                // fragment.
                return mFragmentList[position]
            }

        }
        // The order defines tab positions 0 to 4, matching mTitleList, mTabNormal and mTabSelect.
        mFragmentList = arrayListOf(
                HomeFragment(),
                PetTypeFragment.getInstance(),
                PetBaiKeFragment.getInstance("宠物百科", "fd"),
                ProductFragment.getInstance("狗粮猫粮"),
                MyPetFragment()
        )
        mViewPager2.adapter = mAdapter
        // Swiping is disabled, so pages change only through tab clicks or onNewIntent.
        mViewPager2.isUserInputEnabled = false
        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        val commonNavigator = CommonNavigator(this).apply {
            // Adjust mode spreads the titles over the bar's width instead of letting them scroll.
            isAdjustMode = true
            adapter = TitleNavigatorAdapter(this@MainActivity)
        }
        mMagicIndicator.navigator = commonNavigator
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)
    }

    override fun initLiveDataBus() {

    }

    override fun initData() {
    }

    override fun setListener() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra selects tab 0; extra 3, for example, opens the fourth
        // tab.
        val index = intent?.getIntExtra("index", 0) ?: 0
        mViewPager2.currentItem = index
    }
}
