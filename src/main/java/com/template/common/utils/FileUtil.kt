/*
 * Measures and empties the internal and external cache directories. getCacheSize sums the length
 * of every file under both directories through sizeOf, then scales the total to a unit. clearCache
 * deletes each child but keeps the directories themselves.
 */
package com.template.common.utils

import android.content.Context
import java.io.File
import java.text.DecimalFormat

object FileUtil {

    /**
     * 内部与外部缓存目录的总大小，如 "0KB"、"1.2MB"
     */
    fun getCacheSize(context: Context): String {
        // Dividing by 1024.0 first makes the value start in KB. For example, 1,258,291 bytes gives
        // 1228.8 KB, and one pass of the loop turns that into "1.2MB".
        var size = (sizeOf(context.cacheDir) + sizeOf(context.externalCacheDir)) / 1024.0
        val units = listOf("KB", "MB", "GB")
        var unit = 0
        // The loop stops at the last unit, so sizes of 1024 GB or more are still shown in GB.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return DecimalFormat("0.#").format(size) + units[unit]
    }

    /**
     * 清空两个缓存目录的内容，目录本身保留
     */
    fun clearCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun sizeOf(dir: File?): Long =
        dir?.walk()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
