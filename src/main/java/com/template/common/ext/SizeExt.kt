package com.template.common.ext

import android.content.res.Resources
import android.util.TypedValue

/**
 * sp 转 px
 */
fun getSp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), Resources.getSystem().displayMetrics).toInt()

// JvmName: the getter would clash with getSp(Int) on the JVM
val Int.sp: Int
    @JvmName("intSp") get() = getSp(this)
