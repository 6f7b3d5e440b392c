/*
 * Robolectric tests of the product screens against Robo.server, the local ProductServer whose
 * products and appConfig they read and change. Each test starts logged out. login() stores a user
 * row before setting UserManager.mUser, open() taps a list row and builds the activity it started,
 * and liked() opens the starred or footprint list from the main screen. The tests cover the home
 * list, shop paging and refresh, the detail description and login prompt, the starred and
 * footprint lists, and the version check, including a stopped server.
 */
package com.syrifen.template.ui.product

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syrifen.template.R
import com.syrifen.template.Robo
import com.syrifen.template.adapter.ProductAdapter
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager
import com.template.user.manager.UserManager
import com.zhetaoke.stub.ProductServer
import io.reactivex.disposables.CompositeDisposable
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductTest {
    private lateinit var main: Activity

    @Before
    fun setUp() {
        Robo.resetRouter()
        // The setter also writes -1 as the stored id, so no login carries over.
        UserManager.mUser = null
    }

    /**
     * updateUser runs before the assignment so the setter stores the row's id.
     */
    private fun login(phone: String) = User(phoneNumber = phone, password = "1").let {
        DBDataManager.updateUser(it)
        UserManager.mUser = it
    }

    private fun ids(list: RecyclerView) = (list.adapter as ProductAdapter).datas.map { it.tao_id }

    private fun homeList(): RecyclerView {
        main = Robo.launch()
        return main.findViewById<RecyclerView>(R.id.rvHaoPing).also { list -> Robo.waitFor { ids(list).size == 5 } }
    }

    private fun open(list: RecyclerView, position: Int): Activity {
        // Throws if the row at position has not been laid out.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return Robo.started()
    }

    /** The requests RetrofitManager keeps. */
    private fun requests() = (RetrofitManager::class.java.getDeclaredField("mCompositeDisposable\$delegate")
        .apply { isAccessible = true }.get(null) as Lazy<*>).value as CompositeDisposable

    /**
     * Waits for a first item but gives up after five seconds without failing, so an empty list is
     * returned as is, which the last check in starredListFollowsTheStar needs.
     */
    private fun liked(entry: Int): RecyclerView {
        main.findViewById<View>(entry).performClick()
        val list = Robo.started().findViewById<RecyclerView>(R.id.recyclerView)
        Robo.waitFor { list.adapter!!.itemCount > 0 }
        return list
    }

    @Test
    fun homeShowsFiveProducts() {
        assertEquals(5, ids(homeList()).size)
    }

    @Test
    fun shopPagesAndRefreshes() {
        val main = Robo.launch() as FragmentActivity
        Robo.views(main.findViewById(R.id.mMagicIndicator)).filterIsInstance<CommonPagerTitleView>()[3].performClick()
        Robo.waitFor { main.supportFragmentManager.fragments.any { it is ProductFragment } }
        val shop = main.supportFragmentManager.fragments.first { it is ProductFragment }.requireView()
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView)
        val refresh = shop.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The first page holds ten products, newest first.
        assertTrue(Robo.waitFor { ids(list).size == 10 })
        assertEquals("703", ids(list)[0]) // the newest
        fun settled(size: Int) = Robo.waitFor { ids(list).size == size && refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        // Page two adds six, and after that a further autoLoadMore is refused.
        assertTrue(settled(16))
        assertFalse(refresh.autoLoadMore())
        refresh.autoRefresh()
        // Refresh drops back to the first page, and loading more again gives the same 16, so
        // paging restarts from page two.
        assertTrue(settled(10))
        refresh.autoLoadMore()
        assertTrue(settled(16))
    }

    @Test
    fun detailShowsDescriptionAndStarAsksLogin() {
        val list = homeList()
        val desc = Robo.server.products.first { it["tao_id"] == ids(list)[0] }["desc"]
        // Number of kept requests before the detail's own request.
        val kept = requests().size()
        val detail = open(list, 0)
        assertTrue(Robo.waitFor { detail.findViewById<TextView>(R.id.tvDesc).text.toString() == desc })
        // a finished request is let go, and the screen its callback holds with it
        assertTrue(Robo.waitFor { requests().size() <= kept })
        detail.findViewById<View>(R.id.tvStar).performClick()
        // Starring while logged out opens LoginActivity.
        assertEquals("com.template.user.activity.LoginActivity", shadowOf(Robo.app).nextStartedActivity?.component?.className)
    }

    @Test
    fun starredListFollowsTheStar() {
        login("1380005001")
        val home = homeList()
        open(home, 0).findViewById<View>(R.id.tvStar).performClick()
        val starred = liked(R.id.tvStarShop)
        assertEquals(ids(home).take(1), ids(starred))
        open(starred, 0).findViewById<View>(R.id.tvStar).performClick()
        // Starring again removes it, leaving the starred list empty.
        assertEquals(listOf<String>(), ids(liked(R.id.tvStarShop)))
    }

    @Test
    fun footprintsLatestFirst() {
        login("1380005002")
        val home = homeList()
        open(home, 0)
        open(home, 1)
        // Opening 0 then 1 lists [1, 0]; opening 0 again moves it to the front, [0, 1], with no
        // duplicate.
        assertEquals(ids(home).take(2).reversed(), ids(liked(R.id.tvFootprint)))
        open(home, 0)
        assertEquals(ids(home).take(2), ids(liked(R.id.tvFootprint)))
    }

    @Test
    fun versionCheckFollowsTheConfig() {
        val check = Robo.launch().findViewById<View>(R.id.tvVersionUpdate)
        check.performClick()
        fun dialog(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)
        // The server's appConfig names V1.2, which the check reports as new.
        assertTrue(Robo.waitFor { dialog(R.id.tvMessage)?.text.toString() == "发现新版本V1.2，是否下载？" })
        dialog(R.id.tvConfirm)!!.performClick()
        assertEquals(Robo.server.appConfig["downloadUrl"], shadowOf(Robo.app).nextStartedActivity.dataString)
        // With V1.1 the same check reports the app up to date.
        Robo.server.appConfig["versionName"] = "V1.1"
        check.performClick()
        assertTrue(Robo.waitFor { ShadowToast.getTextOfLatestToast() == "已是最新版本" })
        // ToastUtils drops a toast within 1.5 s of the last one
        val shown = SystemClock.uptimeMillis()
        Robo.waitFor { SystemClock.uptimeMillis() - shown > 1500 }
        val port = Robo.server.port()
        Robo.server.stop()
        check.performClick()
        val failed = Robo.waitFor { ShadowToast.getTextOfLatestToast() == "检查更新失败" }
        // The server is brought back on the same port before asserting, so later tests still find
        // it at the URL Robo set even if this check fails.
        Robo.server = ProductServer(port)
        assertTrue(failed)
    }
}
