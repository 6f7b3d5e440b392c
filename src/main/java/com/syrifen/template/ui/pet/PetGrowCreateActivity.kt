/*
 * Creates or edits a single pet growth record, choosing the mode by whether petGrow is null.
 * Saving checks both text fields, writes the record stamped with the current date and broadcasts
 * on the LiveDataBus. Deleting asks for confirmation in a popup, removes the record and broadcasts
 * its id. Both paths close the screen once the database work completes.
 */
package com.syrifen.template.ui.pet

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.dialog.ConfirmDialog
import com.lxj.xpopup.XPopup
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.PetGrow
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.DateUtils
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import kotlinx.android.synthetic.main.activity_pet_grow_create.*

class PetGrowCreateActivity : BaseActivity() {

    // The record being edited; null means create mode. The ARouter injector fills both fields from
    // the launching intent.
    @JvmField
    var petGrow: PetGrow? = null
    // Id of the owning pet. It stays -1 if the intent has no petId extra, and it is copied onto
    // the record on every save.
    @JvmField
    var petId = -1L

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_grow_create
    }

    override fun initView() {
        titleBar.centerTextView.text = if (petGrow == null) "添加成长记录" else "编辑成长记录"
        // The delete button only appears when editing, which is what keeps the petGrow!! calls in
        // its handler from failing.
        titleBar.rightImageButton.visibility = if (petGrow == null) View.GONE else View.VISIBLE
        if (petGrow != null) {
            etTitle.setText(petGrow?.title)
            etContent.setText(petGrow?.content)
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
        titleBar.rightImageButton.setOnClickListener {
            val dialog = ConfirmDialog(this, "确认删除该成长记录？")
            dialog.setOnConfirmClick {
                // After the delete finishes, the handler posts the removed id to
                // PET_GROW_DELETE_SUCCESS so PetGrowFragment reloads, then closes the screen.
                load { DBDataManager.deletePetGrow(petGrow!!) }.then {
                    ToastUtils.s(this, "删除成长记录成功")
                    LiveDataBus.get()
                            .with(LiveDataBusKeys.PET_GROW_DELETE_SUCCESS, Long::class.java)
                            .postValue(petGrow!!.id)
                    finish()
                }
            }
            XPopup.Builder(this)
                    .dismissOnTouchOutside(true)
                    .dismissOnBackPressed(true)
                    .asCustom(dialog)
                    .show()
        }
        btnSave.setOnClickListener {
            val title = etTitle.text.toString()
            val content = etContent.text.toString()
            // Only empty text is rejected, so a title made only of spaces still passes.
            if (title.isEmpty()) {
                ToastUtils.s(this, "标题不能为空")
                return@setOnClickListener
            }
            if (content.isEmpty()) {
                ToastUtils.s(this, "内容不能为空")
                return@setOnClickListener
            }
            // In create mode a fresh record is built here; in edit mode the loaded record is
            // changed in place and keeps its id.
            if (petGrow == null) {
                petGrow = PetGrow()
            }
            petGrow!!.petId = petId
            petGrow!!.title = title
            petGrow!!.content = content
            // The date is reset to now on every save, edits included.
            petGrow!!.date = DateUtils.format(System.currentTimeMillis())

            load(1000L) {
                showDialogLoading()
                // The same insert call handles both new and edited records.
                DBDataManager.insertPetGrow(petGrow!!)
            }.then {
                hideDialogLoading()
                ToastUtils.s(this, "宠物成长记录保存成功")
                // PetGrowFragment observes this key and reloads its list when it fires.
                LiveDataBus.get().with(LiveDataBusKeys.PET_GROW_CREATE_SUCCESS, Boolean::class.java).postValue(true)
                finish()
            }
        }

    }
}
