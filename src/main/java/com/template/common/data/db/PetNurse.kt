package com.template.common.data.db

import java.io.Serializable

/**
 * 宠物护理记录, fee 为金额
 */
class PetNurse(
        var id: Long? = null,
        var petId: Long = -1,
        var title: String = "",
        var fee: Double = 0.0,
        var content: String = "",
        var date: String = ""
) : Serializable
