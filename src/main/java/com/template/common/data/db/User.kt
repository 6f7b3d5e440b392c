package com.template.common.data.db

import java.io.Serializable

/**
 * 用户,按手机号注册登录
 */
class User(
        var id: Long? = null,
        var phoneNumber: String = "",
        var password: String = "",
        var userName: String? = null,
        var signature: String? = null,
        var icon: String? = null
) : Serializable
