/*
 * Creates or edits a single pet care record. When petNurse is null the screen makes a new record
 * for petId; otherwise it fills the form from the given record and also offers deleting it. Both
 * fields are filled from the launching intent by the matching injector. Saving checks the three
 * inputs, writes them into the record and stores it through DBDataManager.insertPetNurse, while
 * deleting goes through a confirm dialog. Each outcome posts a LiveDataBus event that the list
 * screen reloads on, then closes the activity.
 */
package com.syrifen.template.ui.pet

import android.view.View
import android.view.View.OnClickListener
import com.syrifen.template.R
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.PetNurse
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.DateUtils
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.syrifen.template.dialog.ConfirmDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_pet_nurse_create.*

class PetNurseCreateActivity : BaseActivity() {

    // The record being edited, or null for a new one; the save handler creates it on the first
    // save, which is why later code reads it with !!.
    @JvmField
    var petNurse: PetNurse? = null

    // Pet that a saved record is linked to; stays -1 when the launching intent carries no petId.
    @JvmField
    var petId: Long = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_nurse_create
    }

    override fun initView() {
        // The title text and the delete button's visibility both depend on whether a record was
        // passed in, so deleting is only offered for an existing record.
        titleBar.centerTextView.text = if (petNurse == null) "添加护理记录" else "编辑护理记录"
        titleBar.rightImageButton.visibility = if (petNurse == null) View.GONE else View.VISIBLE
        petNurse?.let {
            etTitle.setText(it.title)
            // fee is a Double shown through toString, so a fee of 12 appears as "12.0".
            etFee.setText(it.fee.toString())
            etContent.setText(it.content)
        }
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        titleBar.rightImageButton.setOnClickListener( object : OnClickListener {
            override fun onClick(v: View?) {
                val confirmDialog = ConfirmDialog(this@PetNurseCreateActivity, "确认删除该护理记录？")
                confirmDialog.setOnConfirmClick {
                    // petNurse is non-null here because this button is only made visible when a
                    // record was passed in.
                    load { DBDataManager.deletePetNurse(petNurse!!) }.then {
                        ToastUtils.s(this@PetNurseCreateActivity, "删除护理记录成功")
                        // The deleted record's id is posted; the list fragment reloads on this
                        // key.
                        LiveDataBus.get().with(LiveDataBusKeys.PET_NURSE_DELETE_SUCCESS, Long::class.java).postValue(petNurse!!.id)
                        finish()
                    }
                }
                XPopup.Builder(this@PetNurseCreateActivity).dismissOnTouchOutside(true).dismissOnBackPressed(true).asCustom(confirmDialog).show()
            }

        })
        btnSave.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                val title = etTitle.text.toString()
                val fee = etFee.text.toString()
                val content = etContent.text.toString()
                // Checks run in the order title, fee, content; the first failure shows its message
                // and stops the save.
                if (title.isEmpty()) {
                    ToastUtils.s(this@PetNurseCreateActivity, "标题不能为空")
                    return
                }
                // An amount that is not a number, such as a lone ".", counts as no amount.
                if (fee.toDoubleOrNull() == null) {
                    ToastUtils.s(this@PetNurseCreateActivity, "金额不能为空")
                    return
                }
                if (content.isEmpty()) {
                    ToastUtils.s(this@PetNurseCreateActivity, "内容不能为空")
                    return
                }
                // When editing, the passed-in record itself, id included, is updated and handed to
                // insertPetNurse; otherwise a fresh record is made.
                if (petNurse == null)
                    petNurse = PetNurse()
                petNurse!!.petId = petId
                petNurse!!.title = title
                petNurse!!.fee = fee.toDouble()
                petNurse!!.content = content
                // The date is reset to the current time on every save, edits included.
                petNurse!!.date = DateUtils.format(System.currentTimeMillis())
                load(1000L) {
                    showDialogLoading()
                    DBDataManager.insertPetNurse(petNurse!!)
                }.then {
                    // Both new and edited records post PET_NURSE_CREATE_SUCCESS, so listeners
                    // reload in either case before the screen closes.
                    hideDialogLoading()
                    ToastUtils.s(this@PetNurseCreateActivity, "宠物护理记录保存成功")
                    LiveDataBus.get().with(LiveDataBusKeys.PET_NURSE_CREATE_SUCCESS, Boolean::class.java).postValue(true)
                    finish()
                }
            }
        })
    }
}
