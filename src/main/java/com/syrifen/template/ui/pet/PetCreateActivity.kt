/*
 * One screen both creates and edits a pet; a null injected pet means create mode. initView fills
 * the form in edit mode. The icon field is shared: it starts from the stored pet, the image picker
 * replaces it, and save writes it. Save validates the name and weight, then inserts on the IO
 * dispatcher with a loading dialog and posts PET_CREATE_SUCCESS. Delete goes through a
 * ConfirmDialog and posts the deleted id on PET_DELETE_SUCCESS. Both paths finish the activity
 * afterwards.
 */
package com.syrifen.template.ui.pet

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.dialog.ConfirmDialog
import com.syrifen.template.ext.format
import com.luck.picture.lib.tools.ToastUtils
import com.lxj.xpopup.XPopup
import com.template.common.base.BaseActivity
import com.template.common.data.db.Pet
import com.template.common.ext.load
import com.template.common.ext.pickImage
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.common.utils.image.GlideImageLoader
import com.template.user.manager.UserManager
import kotlinx.android.synthetic.main.activity_pet_create.*

class PetCreateActivity : BaseActivity() {

    // Filled by the route injector; null means create mode, non-null means edit mode.
    @JvmField
    var pet: Pet? = null
    // Image path of the pet. It stays empty for a new pet until the user picks an image, and it is
    // saved exactly as it stands.
    private var icon = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_pet_create
    }

    override fun initView() {
        titleBar.centerTextView.text = if (pet == null) "添加宠物" else "编辑宠物"
        // The delete button shows only in edit mode, which is what keeps pet!! in the delete
        // handler non-null.
        titleBar.rightImageButton.visibility = if (pet == null) View.GONE else View.VISIBLE
        // Edit mode copies every stored field into the form; any non-zero sex checks the female
        // button.
        pet?.let {
            etName.setText(it.name)
            etBirth.setText(it.birth)
            rbFemale.isChecked = it.sex != 0
            etWeight.setText(it.weight.format())
            cbSterilize.isChecked = it.isSterilize
            // Keeps the stored icon, so saving without picking a new image keeps the old one.
            icon = it.icon
        }
        GlideImageLoader.create(ivIcon).loadImage(icon, R.drawable.ic_pet)
    }

    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
        titleBar.rightImageButton.setOnClickListener {
            val dialog = ConfirmDialog(this, "确认删除该宠物？")
            dialog.setOnConfirmClick {
                // The delete runs on the IO dispatcher through load. then runs on the main thread
                // afterwards: it shows a toast, broadcasts the pet's id and closes the screen.
                load { DBDataManager.deletePet(pet!!) }.then {
                    ToastUtils.s(this, "删除宠物成功")
                    LiveDataBus.get().with(LiveDataBusKeys.PET_DELETE_SUCCESS, Long::class.java).postValue(pet!!.id)
                    finish()
                }
            }
            XPopup.Builder(this).dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .asCustom(dialog).show()
        }
        ivIcon.setOnClickListener {
            // A picked, cropped path replaces icon and reloads the preview; nothing reaches the
            // database until save.
            pickImage {
                icon = it
                GlideImageLoader.create(ivIcon).loadImage(icon, R.drawable.ic_pet)
            }
        }
        btnSave.setOnClickListener {
            val name = etName.text.toString()
            val weight = etWeight.text.toString()
            // isEmpty only rejects "", so a name of spaces passes.
            if (name.isEmpty()) {
                ToastUtils.s(this, "名字不能为空")
                return@setOnClickListener
            }
            // A weight that is not a number, such as a lone ".", counts as no weight.
            if (weight.toDoubleOrNull() == null) {
                ToastUtils.s(this, "体重不能为空")
                return@setOnClickListener
            }
            // Edit mode saves the injected copy, whose id makes the insert replace the row.
            val p = pet ?: Pet(userId = UserManager.mUser!!.id!!)
            p.name = name
            p.birth = etBirth.text.toString()
            p.sex = if (rbFemale.isChecked) 1 else 0
            p.weight = weight.toDouble()
            p.isSterilize = cbSterilize.isChecked
            p.icon = icon
            // The block waits 1000 ms on IO before showing the loading dialog, which switches to
            // the main thread, and then inserts. The success event is posted in both create and
            // edit mode.
            load(1000L) {
                showDialogLoading()
                DBDataManager.insertPet(p)
            }.then {
                hideDialogLoading()
                ToastUtils.s(this, "宠物保存成功")
                LiveDataBus.get().with(LiveDataBusKeys.PET_CREATE_SUCCESS, Boolean::class.java).postValue(true)
                finish()
            }
        }
    }
}
