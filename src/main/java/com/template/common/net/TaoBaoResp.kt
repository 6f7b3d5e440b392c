/*
 * Response envelope: api name, version, ret messages and DescContent payload.
 */
package com.template.common.net

import com.template.common.data.net.DescContent

data class TaoBaoResp(var api: String, var v: String, var ret: List<String>,var data: DescContent)
