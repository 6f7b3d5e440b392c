package com.template.user

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syrifen.template.R
import com.syrifen.template.Robo
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager
import com.template.user.manager.UserManager
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserCentreTest {

    @Before
    fun setUp() = Robo.resetRouter()

    /** Starts the app and opens the user centre in the drawer of tab 0 (Home) or 4 (My pets). */
    private fun mine(tab: Int = 0): View {
        val main = Robo.launch() as FragmentActivity
        main.findViewById<ViewPager2>(R.id.mViewPager2).currentItem = tab
        lateinit var page: View
        Robo.waitFor { main.supportFragmentManager.findFragmentByTag("f$tab")?.view?.also { page = it } != null }
        // Not animated: drawing drives the slide, and Robolectric does not draw
        page.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        val nav = page.findViewById<View>(R.id.navigationView)
        assertTrue(Robo.waitFor { Robo.texts(nav).contains("在线客服") })
        return nav
    }

    private fun tap(root: View, id: Int) = root.findViewById<View>(id).performClick()
    private fun tap(root: Activity, id: Int) = tap(root.window.decorView, id)
    private fun edit(root: Activity, id: Int, s: String) = root.findViewById<EditText>(id).setText(s)
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun shows(nav: View, name: String) = assertTrue(Robo.waitFor { text(nav, R.id.tvName) == name })

    private fun login(nav: View, phone: String, password: String = "pw"): Activity {
        tap(nav, R.id.tvName)
        val login = Robo.started()
        edit(login, R.id.etPhone, phone)
        edit(login, R.id.etPassword, password)
        tap(login, R.id.btnLogin)
        Robo.waitFor { login.isFinishing || ShadowToast.getTextOfLatestToast() != null }
        return login
    }

    @Test
    fun newNumberRegistersAndLastsARestart() {
        val nav = mine()
        assertEquals("登录/注册", text(nav, R.id.tvName))
        login(nav, "139401")
        shows(nav, "139401")
        UserManager::class.java.getDeclaredField("mUser").apply { isAccessible = true }.set(null, null)
        UserManager.init(Robo.app)
        assertEquals("139401", text(mine(4), R.id.tvName))
    }

    @Test
    fun wrongPasswordAndEmptyFieldAreRefused() {
        DBDataManager.updateUser(User(null, "139402", "right"))
        val login = login(mine(), "139402", "wrong")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(UserManager.mUser)
        edit(login, R.id.etPassword, "")
        Thread.sleep(1600) // ToastUtils drops a toast within 1.5 s of the last
        tap(login, R.id.btnLogin)
        assertEquals("手机号和密码不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userInfoSavesTheNameAndLogsOut() {
        val nav = mine()
        login(nav, "139403")
        tap(nav, R.id.tvInfo)
        val info = Robo.started()
        edit(info, R.id.etName, "小白")
        tap(info, R.id.ivAvatar) // PictureSelector hands the cropped picture to the listener it keeps
        val avatar = File.createTempFile("avatar", ".png").path
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { cutPath = avatar }))
        tap(info, R.id.btnSave)
        shows(nav, "小白")
        val saved = DBDataManager.getUserDataByPhoneNumber("139403")!!
        assertEquals("小白" to avatar, saved.userName to saved.icon)
        tap(nav, R.id.tvInfo)
        tap(Robo.started(), R.id.btnLogout)
        shows(nav, "登录/注册")
    }

    @Test
    fun aboutUsCopiesEmailAndOpensBothPages() {
        tap(mine(), R.id.tvAboutUs)
        val about = Robo.started()
        tap(about, R.id.llEmail)
        val clip = about.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals(about.getString(R.string.support_email), clip)
        for ((id, page) in listOf(R.id.tvZhengChe to "privacy_policy_hw.html", R.id.tvXieyi to "user_agreement.html")) {
            tap(about, id)
            val web = Robo.started().findViewById<WebView>(R.id.webView)
            assertEquals("file:///android_asset/$page", shadowOf(web).lastLoadedUrl)
            Robo.app.assets.open(page).close()
        }
        // a manifest without meta-data opens the default page
        shadowOf(Robo.app.packageManager).getInternalMutablePackageInfo(Robo.app.packageName).applicationInfo.metaData = null
        tap(about, R.id.tvZhengChe)
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(Robo.started().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun feedbackRefusesEmptyTextAndMailsSupport() {
        tap(mine(), R.id.tvFeedback)
        val feedback = Robo.started()
        tap(feedback, R.id.btnSend)
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        edit(feedback, R.id.etContent, "很好用")
        tap(feedback, R.id.btnSend)
        val mail = shadowOf(Robo.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:" + feedback.getString(R.string.support_email), mail.dataString)
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun cacheIsClearedAfterConfirm() {
        File(Robo.app.cacheDir, "c").writeBytes(ByteArray(3000))
        val nav = mine()
        assertNotEquals("0KB", text(nav, R.id.tvCache))
        tap(nav, R.id.flCache)
        tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tvConfirm)
        assertEquals("0KB", text(nav, R.id.tvCache))
    }

    @Test
    fun onlineServiceOpensTheChatStandIn() {
        tap(mine(), R.id.tvOnlineService)
        assertTrue(Robo.texts(Robo.started().window.decorView).contains("当前版本暂不支持在线客服"))
    }
}
