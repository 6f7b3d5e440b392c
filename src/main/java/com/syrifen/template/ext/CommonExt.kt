/*
 * Extension helpers that turn raw values into display text or drawables: they prefix relative
 * paths with a fixed host, format epoch-second timestamps as dates or relative ages, format
 * doubles, and map bill category codes to icons and Chinese labels. useTypeImage and useTypeName
 * share one code table, with billType 0 for expense categories and any other value for income, so
 * both must change together.
 */
package com.syrifen.template.ext

import com.syrifen.template.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Created on first use and shared by Double.format; it keeps the default locale from the moment it
 * is built.
 */
val format: NumberFormat by lazy { NumberFormat.getInstance() }

fun String.http(): String = if (startsWith("http://") || startsWith("https://")) this else "http://oss.example/$this"

fun String.httpLogo(): String = if (startsWith("http://") || startsWith("https://")) this else "http://logo.example/$this"

/**
 * The receiver is in seconds and is multiplied by 1000 for the formatter; with no pattern the
 * output is the date followed by the weekday name in Chinese.
 */
fun Long.dateFormat(pattern: String? = null): String =
        if (pattern == null) SimpleDateFormat("yyyy-MM-dd EEEE", Locale.CHINA).format(this * 1000)
        else SimpleDateFormat(pattern, Locale.CHINA).format(this * 1000)

/**
 * Elapsed seconds up to one hour show minutes. A difference of 0 is treated as 1 second, and 1/60
 * is 0, so anything under 60 s shows "刚刚" (just now). 150 s shows "2分钟前", and exactly 3600 s hits
 * the first range, giving "60分钟前". From 3601 s to 86400 s it shows whole hours, so 7200 s gives
 * "2小时前". Future times give a negative difference, and older ones fall past a day. Both print as
 * month-day time.
 */
fun Long.timeFormat(): String {
    val currentTime = System.currentTimeMillis() / 1000
    val oneHour = 60 * 60L
    val oneDay = 60 * 60 * 24L
    return when (currentTime - this) {
        in 0..oneHour -> {
            with((if (currentTime - this == 0L) 1 else currentTime - this) / 60) {
                if (this == 0L) "刚刚" else "${this}分钟前"
            }
        }
        in oneHour..oneDay -> ((currentTime - this) / 60 / 60).toString() + "小时前"
        else -> {
            SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(this * 1000)
        }
    }
}

fun Double.format(): String = format.format(BigDecimal(this))

/**
 * RoundingMode.UP rounds away from zero to a whole number, so 2.1 gives "3" and -2.1 gives "-3".
 * NaN or infinity makes the BigDecimal constructor throw.
 */
fun Double.rateScale(): String {
    val bigDecimal = BigDecimal(this)
    return bigDecimal.setScale(0, RoundingMode.UP).toPlainString()
}

/**
 * Codes outside 0–13 for expenses or 0–3 for income fall back to ic_other; code 12 for expenses
 * and code 3 for income share the investment icon.
 */
fun Int.useTypeImage(billType: Int): Int {
    return when(billType) {
        0 -> {
            when(this) {
                0 -> R.drawable.ic_daily
                1 -> R.drawable.ic_clothes
                2 -> R.drawable.ic_food
                3 -> R.drawable.ic_houserent
                4 -> R.drawable.ic_traffic
                5 -> R.drawable.ic_tour
                6 -> R.drawable.ic_medicine
                7 -> R.drawable.ic_study
                8 -> R.drawable.ic_shopping
                9 -> R.drawable.ic_entertainment
                10 -> R.drawable.ic_makeup
                11 -> R.drawable.ic_phone
                12 -> R.drawable.ic_investment
                13 -> R.drawable.ic_donate
                else -> R.drawable.ic_other
            }
        }
        else -> {
            when(this) {
                0 -> R.drawable.ic_salary
                1 -> R.drawable.ic_bonus
                2 -> R.drawable.ic_business
                3 -> R.drawable.ic_investment
                else -> R.drawable.ic_other
            }
        }
    }
}

/**
 * Uses the same codes as useTypeImage; unknown codes give "其他".
 */
fun Int.useTypeName(billType: Int): String {
    return when(billType) {
        0 -> {
            when(this) {
                0 -> "日常"
                1 -> "服装"
                2 -> "餐饮"
                3 -> "住房"
                4 -> "交通"
                5 -> "旅游"
                6 -> "医疗"
                7 -> "学习"
                8 -> "购物"
                9 -> "娱乐"
                10 -> "美容"
                11 -> "话费"
                12 -> "理财"
                13 -> "公益"
                else -> "其他"
            }
        }
        else -> {
            when(this) {
                0 -> "工资"
                1 -> "奖金"
                2 -> "兼职"
                3 -> "理财"
                else -> "其他"
            }
        }
    }
}
