/*
 * Holds a seller id and its PC description content, both nullable.
 */
package com.template.common.data.net

data class DescContent(
        var sellerId: String?,
        var pcDescContent: String?
)
