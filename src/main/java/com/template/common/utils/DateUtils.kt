/*
 * Formats epoch milliseconds as local "yyyy-MM-dd HH:mm". Each call builds a new formatter, so no
 * formatter is shared between callers.
 */
package com.template.common.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * 毫秒转 "yyyy-MM-dd HH:mm"
     */
    fun format(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(millis))
}
