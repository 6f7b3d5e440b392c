package com.template.common.data.db

import java.io.Serializable

/**
 * 宠物成长记录
 */
class PetGrow(
        var id: Long? = null,
        var petId: Long = -1,
        var title: String = "",
        var content: String = "",
        var date: String = ""
) : Serializable
