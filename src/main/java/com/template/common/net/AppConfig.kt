package com.template.common.net

/**
 * 应用配置（检查更新），由 Gson 填充
 */
data class AppConfig(
    val versionName: String? = null,
    val downloadUrl: String? = null
)
