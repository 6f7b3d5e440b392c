/*
 * Covers the encyclopedia tab and the article page. The first test switches the category tab and
 * opens an article, then checks that the page shows the title, source, time and two paragraphs
 * around one image. The second test opens a page straight through ARouterUtil and expects a single
 * child and an empty time.
 */
package com.syrifen.template.ui.baike

import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.syrifen.template.R
import com.syrifen.template.Robo
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.activity_pet_baike_detail.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PetBaiKeTest {

    @Test
    fun tabsListArticlesAndArticleShowsInOrder() {
        Robo.resetRouter()
        val a = Robo.launch()
        val decor = a.window.decorView
        Robo.tab(a, 2)
        assertTrue(Robo.waitFor { "幼犬每天喂几次" in Robo.texts(decor) })
        (Robo.views(decor).first { it is TabLayout } as TabLayout).getTabAt(1)!!.select()
        val cat = "猫咪不能吃的食物"
        assertTrue(Robo.waitFor { cat in Robo.texts(decor) })

        // The match is on views whose parent is the RecyclerView, so the tap lands on the whole
        // row that holds the title.
        Robo.views(decor).first { (it.parent as? View)?.id == R.id.recyclerView && cat in Robo.texts(it) }.performClick()
        val page = Robo.started()
        // Three children with the image's drawable set means the text and the picture have both
        // arrived.
        assertTrue(Robo.waitFor { page.llContent.childCount == 3 && (page.llContent.getChildAt(1) as ImageView).drawable != null })
        // The first shown text on the page is left out of the comparison.
        assertEquals(listOf(cat, "萌宠之家", "2021-12-14", "\t\t\t\t洋葱、大蒜和巧克力对猫有毒。", "\t\t\t\t牛奶容易让猫咪拉肚子。"),
            Robo.texts(page.window.decorView).drop(1))
    }

    @Test
    fun pageWithoutArticleBlockOpensEmpty() {
        Robo.resetRouter()
        ARouterUtil.toPetBaiKeDetailActivity("breed/dog1.html", "金毛寻回犬")
        val page = Robo.started()
        // A page with no article block builds only one child in llContent.
        assertTrue(Robo.waitFor { page.llContent.childCount == 1 })
        assertEquals("", page.tvTime.text.toString())
    }
}
