/*
 * Exercises the home page under Robolectric with native graphics. The tests cover title-bar colour
 * matching, banner rotation and opening articles. They also cover the four entry links opening
 * their pages and banner taps during a pull-to-refresh reload. home() resets ARouter and launches
 * the app. opens() starts the last requested activity and waits until its title equals the
 * expected text.
 */
package com.syrifen.template.ui.home

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.syrifen.template.Robo
import kotlinx.android.synthetic.main.activity_pet_baike_detail.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFragmentTest {

    private fun home() = Robo.resetRouter().let { Robo.launch().window.decorView }

    // the page opened last shows the article
    private fun opens(title: String?) = Robo.started().let { Robo.waitFor { it.tvTitle.text.toString() == title } }

    @Test
    fun bannerAndArticleListOpenArticles() {
        val home = home()
        val banner = home.hhlHeader.getChildAt(0) as ImageView
        // the title bar takes the colour of the shown picture
        assertTrue(Robo.waitFor {
            (home.titleBar.background as ColorDrawable).color == (banner.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
        })
        // five pictures, each opening its article, then the first again
        val names = (0..5).map {
            banner.performClick()
            // Three seconds of looper time between taps lets the banner move on to its next
            // picture.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            // peek reads the newest started intent without removing it, so the last one is still
            // queued for opens() below.
            shadowOf(Robo.app).peekNextStartedActivity().getStringExtra("name")
        }
        // A set of five names rules out repeats within the first five taps.
        assertEquals(listOf(5, names[0]), listOf(names.toSet().size, names[5]))
        // The page started by the sixth tap must show the name of that sixth tap as its title.
        assertTrue(opens(names[5]))

        // The list must have bound both rows before one is tapped.
        assertTrue(Robo.waitFor { home.rvBaiKe.childCount == 2 })
        home.rvBaiKe.getChildAt(0).performClick()
        // The tapped row's first shown text is the title the opened article must display.
        assertTrue(opens(Robo.texts(home.rvBaiKe.getChildAt(0))[0]))
    }

    @Test
    fun entriesOpenTheirPagesInTheContainer() {
        val home = home()
        // Each entry view maps to a text that must appear on the page it opens.
        mapOf(home.tvPetType to "金毛寻回犬", home.tvPetBaiKe to "幼犬每天喂几次",
            home.tvPetXunLian to "训练狗狗学会坐下", home.tvPetYangHu to "定期给狗狗驱虫").forEach { (entry, item) ->
            entry.performClick()
            // Each click queues one activity, and started() builds that newest one.
            val page = Robo.started().window.decorView
            // the title shows once: the page's own title bar is hidden
            assertTrue(Robo.waitFor { item in Robo.texts(page) && Robo.texts(page).count { it == entry.text } == 1 })
        }
    }

    @Test
    fun bannerTapWhileRefreshingIsIgnored() {
        val activity = Robo.resetRouter().let { Robo.launch() }
        val banner = activity.window.decorView.hhlHeader.getChildAt(0) as ImageView
        // The first picture must be shown before the reload starts, so the banner has an article
        // to open.
        assertTrue(Robo.waitFor { banner.drawable != null })
        // the pull's listener; AssetManager.open locks the manager, so holding it keeps the reload
        // from handing back its pictures before the tap
        val refresh = generateSequence(banner.parent) { it.parent }.first { it is SmartRefreshLayout } as SmartRefreshLayout
        synchronized(activity.assets) {
            (SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener").apply { isAccessible = true }
                .get(refresh) as OnRefreshListener).onRefresh(refresh)
            banner.performClick()
            // A tap made while the reload is held back must not start any activity.
            assertNull(shadowOf(Robo.app).nextStartedActivity)
        }
        // Once the lock is released the reload can finish. A tap is then retried on every poll
        // until one starts an activity.
        assertTrue(Robo.waitFor { banner.performClick(); shadowOf(Robo.app).nextStartedActivity != null })
    }
}
