/*
 * Logs in by phone number against the local database. The load block looks up the phone number. If
 * no user has it, the block inserts a new User with the typed password and the phone number as its
 * name. The then block then compares passwords on the main flow.
 */
package com.template.user.activity

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.common.data.db.User
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.R
import com.template.user.manager.UserManager
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 登录：未注册的手机号直接注册，已注册的须密码一致
 */
class LoginActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_login

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        btnLogin.setOnClickListener {
            val phone = etPhone.text.toString()
            val password = etPassword.text.toString()
            if (phone.isEmpty() || password.isEmpty()) {
                ToastUtils.s(this, "手机号和密码不能为空")
                return@setOnClickListener
            }
            // A freshly created user holds the typed password, so registering always leads
            // straight to a successful login.
            load {
                DBDataManager.getUserDataByPhoneNumber(phone)
                    ?: User(null, phone, password, phone).also { it.id = DBDataManager.updateUser(it) }
            }.then {
                if (it.password != password) {
                    ToastUtils.s(this, "密码错误")
                } else {
                    // Setting mUser also saves its id in preferences. LOGIN_SUCCESS then lets
                    // observers such as MineToggle refresh.
                    UserManager.mUser = it
                    LiveDataBus.get().with(LiveDataBusKeys.LOGIN_SUCCESS, Boolean::class.java).postValue(true)
                    finish()
                }
            }
        }
    }
}
