package com.template.common.data.db

import java.io.Serializable

/**
 * 宠物照片
 */
class PetPhoto(
        var id: Long? = null,
        var petId: Long = -1,
        var photoUrl: String = "",
        var createTime: String = ""
) : Serializable
