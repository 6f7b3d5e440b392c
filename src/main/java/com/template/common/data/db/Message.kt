package com.template.common.data.db

import java.io.Serializable

/**
 * 消息, isRead 为1时显示未读标记
 */
class Message(
        var id: Long? = null,
        var userId: Long = 0,
        var type: Int = 0,
        var title: String = "",
        var subTitle: String = "",
        var time: String = "",
        // DAO 调用 getIsRead()/setIsRead()
        @get:JvmName("getIsRead") @set:JvmName("setIsRead")
        var isRead: Int = 0
) : Serializable
