package com.template.common.data.db

import java.io.Serializable

/**
 * 宠物, sex 0公 1母
 */
class Pet(
        var id: Long? = null,
        var userId: Long = 0,
        var name: String = "",
        var birth: String = "",
        var sex: Int = 0,
        var weight: Double = 0.0,
        // DAO 调用 getIsSterilize()/setIsSterilize()
        @get:JvmName("getIsSterilize") @set:JvmName("setIsSterilize")
        var isSterilize: Boolean = false,
        var icon: String = ""
) : Serializable
