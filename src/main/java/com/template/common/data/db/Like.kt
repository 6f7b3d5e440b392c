package com.template.common.data.db

import java.io.Serializable

/**
 * 收藏/足迹, likeId 为相关数据的id, time 为时间戳
 */
class Like(
        var id: Long? = null,
        var userId: Long = 0,
        var type: String = "",
        var likeId: String = "",
        var time: Long = 0
) : Serializable
