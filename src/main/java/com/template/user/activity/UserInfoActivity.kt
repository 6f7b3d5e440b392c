/*
 * Edits the logged-in user's name, signature and avatar on a copy of UserManager.mUser. The copy
 * replaces mUser only after updateUser finishes, and then EDIT_USERINFO tells observers to reload.
 * Logout clears mUser and posts LOGIN_OUT_SUCCESS, and every path ends by finishing the page.
 */
package com.template.user.activity

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.User
import com.template.common.ext.load
import com.template.common.ext.pickImage
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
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

    // This is the first use of user, so it builds the copy here. mUser must therefore be non-null
    // when the page starts.
    override fun initView() {
        etName.setText(user.userName)
        etSignature.setText(user.signature)
        GlideImageLoader.create(ivAvatar).loadCirclePortrait(user.icon)
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        ivAvatar.setOnClickListener {
            pickImage {
                // A picked image changes only the copy. Leaving without saving discards it.
                user.icon = it
                GlideImageLoader.create(ivAvatar).loadCirclePortrait(user.icon)
            }
        }
        btnSave.setOnClickListener {
            // The text fields are read only on save, so typing alone changes nothing.
            user.userName = etName.text.toString()
            user.signature = etSignature.text.toString()
            load { DBDataManager.updateUser(user) }.then {
                // Assigning mUser also writes the user's id to preferences.
                UserManager.mUser = user
                ToastUtils.s(this, "保存成功")
                LiveDataBus.get().with(LiveDataBusKeys.EDIT_USERINFO, Boolean::class.java).postValue(true)
                finish()
            }
        }
        btnLogout.setOnClickListener {
            // No database row is removed. Logout only drops the in-memory user and stores -1 as
            // its id.
            UserManager.mUser = null
            LiveDataBus.get().with(LiveDataBusKeys.LOGIN_OUT_SUCCESS, Boolean::class.java).postValue(true)
            finish()
        }
    }
}
