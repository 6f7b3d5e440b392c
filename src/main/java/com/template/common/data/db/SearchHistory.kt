package com.template.common.data.db

import java.io.Serializable

/**
 * 搜索历史
 */
class SearchHistory(
        var id: Long? = null,
        var content: String = "",
        var type: Int = 0
) : Serializable
