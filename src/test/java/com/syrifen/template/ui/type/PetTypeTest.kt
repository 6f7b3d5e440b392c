/*
 * Robolectric test of the breeds tab: breeds load from the server's list pages and pulling up adds
 * page two. After that, the first breed's detail page shows its info, description and two images.
 */
package com.syrifen.template.ui.type

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syrifen.template.R
import com.syrifen.template.Robo
import kotlinx.android.synthetic.main.activity_pet_type_detail.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PetTypeTest {

    @Test
    fun breedsLoadMoreAndBreedPage() {
        Robo.resetRouter()
        val a = Robo.launch()
        val decor = a.window.decorView
        Robo.tab(a, 1)
        assertTrue(Robo.waitFor { "金毛寻回犬" in Robo.texts(decor) })
        val list = Robo.views(decor).first { it.id == R.id.recyclerView } as RecyclerView
        val refresh = Robo.views(decor).first { it.id == R.id.refreshLayout } as SmartRefreshLayout
        // pull up: 10 breeds, page 2 adds two, then no more
        assertTrue(list.adapter!!.itemCount == 10 && refresh.autoLoadMore())
        assertTrue(Robo.waitFor {
            // Each poll also moves the main looper's clock on by 100 ms.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            list.adapter!!.itemCount == 12
        })
        assertFalse(refresh.autoLoadMore())

        list.getChildAt(0).performClick()
        val page = Robo.started()
        // Info and description are checked by their start only.
        assertTrue(Robo.waitFor { page.tvInfo.text.startsWith("原产地：英国\n体型：大型犬") && page.tvDesc.text.startsWith("性格温顺") })
        // Waits until both images are laid out and the second has loaded its drawable.
        assertTrue(Robo.waitFor { page.rvImg.childCount == 2 && (page.rvImg.getChildAt(1) as ImageView).drawable != null })
    }
}
