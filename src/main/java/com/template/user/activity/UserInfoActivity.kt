package com.template.user.activity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.User
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.GlideEngine
import com.template.common.utils.LiveDataBus
import com.template.common.utils.image.GlideImageLoader
import com.template.user.R
import com.template.user.manager.UserManager
import kotlinx.android.synthetic.main.activity_user_info.*

/**
 * 个人信息：昵称、签名、头像，退出登录
 */
class UserInfoActivity : BaseActivity() {
    // 改的是副本，保存后才换成登录用户
    private val user by lazy { UserManager.mUser!!.run { User(id, phoneNumber, password, userName, signature, icon) } }

    override fun getLayoutId() = R.layout.activity_user_info

    override fun initView() {
        etName.setText(user.userName)
        etSignature.setText(user.signature)
        GlideImageLoader.create(ivAvatar).loadCirclePortrait(user.icon)
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        ivAvatar.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() {}

                    override fun onResult(result: MutableList<LocalMedia>) {
                        user.icon = result[0].cutPath
                        GlideImageLoader.create(ivAvatar).loadCirclePortrait(user.icon)
                    }
                })
        }
        btnSave.setOnClickListener {
            user.userName = etName.text.toString()
            user.signature = etSignature.text.toString()
            load { DBDataManager.updateUser(user) }.then {
                UserManager.mUser = user
                ToastUtils.s(this, "保存成功")
                LiveDataBus.get().with("edit_userinfo", Boolean::class.java).postValue(true)
                finish()
            }
        }
        btnLogout.setOnClickListener {
            UserManager.mUser = null
            LiveDataBus.get().with("login_out_success", Boolean::class.java).postValue(true)
            finish()
        }
    }
}
