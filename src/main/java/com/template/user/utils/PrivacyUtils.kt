/*
 * Picks the privacy policy page bundled in the assets for the distribution channel named by the
 * CHANNEL_NAME manifest metadata value.
 */
package com.template.user.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object PrivacyUtils {

    fun getUrl(context: Context): String {
        val packageManager = context.packageManager
        val applicationInfo: ApplicationInfo =
            packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // metaData is null when the manifest declares none.
        val msg = applicationInfo.metaData?.getString("CHANNEL_NAME")
        var url = "file:///android_asset/privacy_policy.html"
        // Matching is exact and case-sensitive. A null value or any unlisted value keeps the
        // default page, so an uppercase spelling of a listed name still gets privacy_policy.html.
        when (msg) {
            "huawei" ->  //华为
                url = "file:///android_asset/privacy_policy_hw.html"
            "tecent" ->  //应用宝
                url = "file:///android_asset/privacy_policy_tc.html"
            "xiaomi" ->  //小米
                url = "file:///android_asset/privacy_policy_xm.html"
            "oppo" ->  //OPPO
                url = "file:///android_asset/privacy_policy_op.html"
            "vivo" ->  //VIVO
                url = "file:///android_asset/privacy_policy_vv.html"
            "baidu" ->  //百度
                url = "file:///android_asset/privacy_policy_bd.html"
        }
        return url
    }

}
