package com.template.user.manager

import android.content.Context
import android.content.SharedPreferences
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager

/**
 * 当前登录用户
 */
object UserManager {

    private const val KEY_USER_ID = "user_id"

    private lateinit var sp: SharedPreferences

    /**
     * Null means logged out. Only the id is stored, so the login survives a restart.
     */
    var mUser: User? = null
        set(value) {
            field = value
            sp.edit().putLong(KEY_USER_ID, value?.id ?: -1L).apply()
        }

    /**
     * Called once the database is open; a stored id with no row left reads back as logged out.
     */
    fun init(context: Context) {
        sp = context.getSharedPreferences("user", Context.MODE_PRIVATE)
        val id = sp.getLong(KEY_USER_ID, -1L)
        mUser = if (id == -1L) null else DBDataManager.getUserDataById(id)
    }
}
