/*
 * App.onCreate must call init before any DAO use; reading greenDaoSession earlier throws
 * UninitializedPropertyAccessException.
 */
package com.template.common.manager

import android.content.Context
import com.template.common.greendao.DaoMaster
import com.template.common.greendao.DaoSession

/**
 * 数据库管理, App 启动时 init 后持有 greenDao 会话
 */
object DatabaseManager {

    lateinit var greenDaoSession: DaoSession

    fun init(context: Context) {
        // writableDb opens or creates the "pet.db" file right away.
        val db = DaoMaster.DevOpenHelper(context, "pet.db").writableDb
        greenDaoSession = DaoMaster(db).newSession()
    }
}
