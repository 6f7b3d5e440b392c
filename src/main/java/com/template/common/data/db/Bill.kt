package com.template.common.data.db

import java.io.Serializable

/**
 * 账单, billType 0支出 1收入, useType 为用途
 */
class Bill(
        var id: Long? = null,
        var userId: Long = 0,
        var billType: Int = 0,
        var useType: Int = 0,
        var number: Double = 0.0,
        var billDate: String = ""
) : Serializable
