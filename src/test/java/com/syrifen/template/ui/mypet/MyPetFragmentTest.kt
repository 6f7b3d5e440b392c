/*
 * Robolectric tests that drive the My pets tab through the launched main activity. open() stores a
 * user and its pets with DBDataManager, sets UserManager.mUser, taps the fifth indicator title and
 * waits until the fragment tagged 'f4' has a view. Helpers then select inner tabs, whose pages are
 * child fragments tagged 'f' plus the tab index. They fill and save edit screens that
 * Robo.started() builds from the last started intent, and they confirm dialogs. records() runs one
 * add, validate, edit and delete cycle for a record page, and assertions poll the shown texts with
 * Robo.waitFor.
 */
package com.syrifen.template.ui.mypet

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.syrifen.template.R
import com.syrifen.template.Robo
import com.template.common.data.db.Pet
import com.template.common.data.db.PetGrow
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.user.manager.UserManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * A view id and the text to type into it.
 */
private typealias Field = Pair<Int, String>

@RunWith(RobolectricTestRunner::class)
class MyPetFragmentTest {
    private lateinit var main: Activity
    private val my get() = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("f4") as MyPetFragment

    @Before
    fun setUp() = Robo.resetRouter()

    /** Logs [phone] in with pets [names] and opens My pets. */
    private fun open(phone: String, vararg names: String): List<Pet> {
        // apply runs before the assignment, so the setter stores the id the database gave; the
        // next line relies on updateUser having set that id.
        UserManager.mUser = User(phoneNumber = phone).apply { DBDataManager.updateUser(this) }
        val pets = names.map { Pet(userId = UserManager.mUser!!.id!!, name = it).apply { DBDataManager.insertPet(this) } }
        main = Robo.launch()
        Robo.views(main.findViewById(R.id.mMagicIndicator)).filterIsInstance<CommonPagerTitleView>()[4].performClick()
        Robo.waitFor { my.view != null }
        return pets
    }

    private fun <T : View> my(id: Int) = my.requireView().findViewById<T>(id)
    private fun texts() = Robo.texts(main.window.decorView)
    private fun shows(vararg t: String) = Robo.waitFor { texts().containsAll(t.toList()) }
    private fun gone(t: String) = Robo.waitFor { t !in texts() }
    private fun bar(root: View = my.requireView()) = root.findViewById<CommonTitleBar>(R.id.titleBar)
    // Clicks the first shown TextView in the newest dialog whose text matches, by default the
    // confirm button.
    private fun tap(text: String = "确定") = Robo.views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text == text }.performClick()
    private fun started() = shadowOf(Robo.app).nextStartedActivity.component!!.className
    // The list's first child, or null when the list has none.
    private fun row(page: View) = page.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)

    private fun page(tab: Int): View {
        my<TabLayout>(R.id.tlPet).getTabAt(tab)!!.select()
        val view = { my.childFragmentManager.findFragmentByTag("f$tab")?.view }
        Robo.waitFor { view() != null }
        return view()!!
    }

    // Fields are set in order, so a later pair for the same id wins; texts stay in the fields
    // after a failed save.
    private fun save(screen: Activity, vararg fields: Field) {
        fields.forEach { (id, text) -> screen.findViewById<TextView>(id).setText(text) }
        screen.findViewById<View>(R.id.btnSave).performClick()
    }

    // Opens the record's edit screen, presses its title bar's right button and confirms the
    // dialog.
    private fun delete(open: View) {
        open.performClick()
        bar(Robo.started().window.decorView).rightImageButton.performClick()
        tap()
    }

    /** Records page [tab]: add ([hint] until [last] is set), edit, delete. */
    private fun records(tab: Int, hint: String, last: Field, edit: Field, vararg fields: Field) {
        // With growthRecords' arguments, a title alone ('洗澡') draws '内容不能为空' and adding the
        // content '很乖' saves. The row then shows '洗澡', the edit renames it '驱虫', and delete
        // removes it.
        val page = page(tab)
        page.findViewById<View>(R.id.fabCreate).performClick()
        val screen = Robo.started()
        save(screen, *fields)
        assertEquals(hint, ShadowToast.getTextOfLatestToast())
        // Saves again on the same screen, so the earlier fields keep their text.
        save(screen, last)
        assertTrue(shows(fields[0].second))
        row(page).performClick()
        save(Robo.started(), edit)
        assertTrue(shows(edit.second) && gone(fields[0].second))
        delete(row(page))
        assertTrue(gone(edit.second))
    }

    @Test
    fun addPetThenLogout() {
        open("13900170002")
        assertTrue(shows("您还未添加宠物，请添加宠物～"))
        bar().rightImageButton.performClick()
        val screen = Robo.started()
        // A lone '.' as weight is refused with the same toast as an empty weight.
        save(screen, R.id.etName to "旺财", R.id.etWeight to ".")
        assertEquals("体重不能为空", ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.rbFemale).performClick()
        screen.findViewById<View>(R.id.cbSterilize).performClick()
        screen.findViewById<View>(R.id.ivIcon).performClick()
        val picture = File.createTempFile("pet", ".png").path
        // Calls the picture selector's result listener directly with a cropped path, as if a
        // picture were picked.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { cutPath = picture }))
        save(screen, R.id.etBirth to "2020-1-1", R.id.etWeight to "5.5")
        assertTrue(shows("旺财", "出生于2020-1-1", "5.5kg", "已绝育"))
        assertEquals(picture, DBDataManager.loadAllPet(UserManager.mUser!!.id!!).single().icon)
        assertEquals(R.drawable.ic_woman, shadowOf(my<ImageView>(R.id.ivSex).drawable).createdFromResId)
        // Logging out here is clearing mUser and posting on the 'login_out_success' key, which the
        // fragment observes.
        UserManager.mUser = null
        LiveDataBus.get().with("login_out_success", Boolean::class.java).postValue(true)
        assertTrue(shows("登陆后显示您的宠物信息~"))
        bar().rightImageButton.performClick()
        assertEquals("com.template.user.activity.LoginActivity", started())
    }

    @Test
    fun twoPetsSwitchEditAndDelete() {
        val (_, white) = open("13900170003", "阿黄", "小白")
        // Only 小白 gets a growth record, so seeing it proves the shown pet changed.
        DBDataManager.insertPetGrow(PetGrow(petId = white.id!!, title = "小白打针"))
        assertTrue(shows("阿黄") && gone("小白打针"))
        // The title's text opens a dialog listing the pets.
        bar().centerTextView.performClick()
        tap("小白")
        assertTrue(shows("小白", "小白打针"))
        my<View>(R.id.tvEdit).performClick()
        save(Robo.started(), R.id.etName to "小白白")
        assertTrue(shows("小白白"))
        delete(my(R.id.tvEdit))
        // After deletion the fragment falls back to the remaining pet.
        assertTrue(gone("小白白") && shows("阿黄") && gone("小白打针"))
    }

    @Test
    fun growthRecords() {
        open("13900170004", "豆豆")
        records(0, "内容不能为空", R.id.etContent to "很乖", R.id.etTitle to "洗澡", R.id.etTitle to "驱虫")
    }

    @Test
    fun careRecords() {
        open("13900170005", "球球")
        records(1, "金额不能为空", R.id.etFee to "30", R.id.etTitle to "洗牙", R.id.etTitle to "驱虫", R.id.etContent to "体内", R.id.etFee to ".")
    }

    @Test
    fun photoPickedAndLongPressDeleted() {
        open("13900170006", "咪咪")
        val page = page(2)
        shadowOf(Robo.app).grantPermissions("android.permission.CAMERA")
        page.findViewById<View>(R.id.fabCreate).performClick()
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", started())
        val media = LocalMedia().apply { cutPath = File.createTempFile("pet", ".jpg").path }
        PictureSelectionConfig.listener.onResult(mutableListOf(media))
        // The first row takes the ivImage id only while a photo is listed; deleting the only photo
        // changes it.
        assertTrue(Robo.waitFor { row(page)?.id == R.id.ivImage })
        row(page).performLongClick()
        tap()
        assertTrue(Robo.waitFor { row(page)?.id != R.id.ivImage })
    }
}
