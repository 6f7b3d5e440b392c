/*
 * Reads the display width in pixels from the context's resource DisplayMetrics.
 */
package com.template.common.utils

import android.content.Context

object ScreenUtil {

    /** 屏幕宽度，px */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
