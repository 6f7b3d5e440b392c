/*
 * Checks the main screen's tab indicator. It verifies the five tab texts in order. Tapping a tab
 * must then move the ViewPager2 to that index and show that page's content. The chosen tab must
 * take the theme_second colour while the others keep theme_dark. ARouter is reset before each
 * test, so each new Application gets a working router.
 */
package com.syrifen.template.ui

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.syrifen.template.R
import com.syrifen.template.Robo
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = Robo.resetRouter()

    @Test
    fun tabsSwitchPagesAndMarkTheSelectedTab() {
        val activity = Robo.launch()
        val indicator = activity.findViewById<MagicIndicator>(R.id.mMagicIndicator)
        assertEquals(listOf("首页", "种类", "百科", "商城", "我的宠物"), Robo.texts(indicator))
        val pager = activity.findViewById<ViewPager2>(R.id.mViewPager2)
        val tabs = Robo.views(indicator).filterIsInstance<CommonPagerTitleView>()
        // Finds the TextView inside the indicator by its text, so colours are read from the label
        // itself.
        fun tab(text: String) = Robo.views(indicator).filterIsInstance<TextView>().first { it.text == text }

        tabs[1].performClick()
        // The page content arrives asynchronously, so the test polls the looper for up to five
        // seconds for a text from that page before checking the pager.
        assertTrue(Robo.waitFor { Robo.texts(activity.window.decorView).contains("宠物品种") })
        assertEquals(1, pager.currentItem)
        assertEquals(ContextCompat.getColor(activity, R.color.theme_second), tab("种类").currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.theme_dark), tab("首页").currentTextColor)

        tabs[4].performClick()
        // With nobody logged in, the last tab shows its logged-out prompt.
        assertTrue(Robo.waitFor { Robo.texts(activity.window.decorView).contains("登陆后显示您的宠物信息~") })
        assertEquals(4, pager.currentItem)
    }
}
