/*
 * Checks for a newer app build. checkVersion gets the config path and the current version name
 * from ARouterUtil.newInteract, then fetches AppConfig through RetrofitManager. It compares
 * versionName by string equality, so any difference, older or newer, offers a download. The
 * listener class only runs checkVersion with its activity.
 */
package com.template.user.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.luck.picture.lib.tools.ToastUtils
import com.lxj.xpopup.XPopup
import com.syrifen.template.dialog.ConfirmDialog
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil

class AboutUsVersionUpdateListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = checkVersion(activity)
}

/**
 * 检查更新：服务端版本与当前不同即为新版本，确认后用浏览器打开下载地址
 */
fun checkVersion(context: Context) {
    val interact = ARouterUtil.newInteract()
    RetrofitManager.loadAppConfig(interact.appConfigUrl) { config ->
        when {
            // A null config and a config without versionName are both reported as a failed check.
            config?.versionName == null -> ToastUtils.s(context, "检查更新失败")
            config.versionName == interact.versionName -> ToastUtils.s(context, "已是最新版本")
            else -> {
                val dialog = ConfirmDialog(context, "发现新版本${config.versionName}，是否下载？")
                dialog.setOnConfirmClick {
                    // The download link opens in whatever app handles ACTION_VIEW for that URI,
                    // usually a browser.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(config.downloadUrl)))
                }
                XPopup.Builder(context).asCustom(dialog).show()
            }
        }
    }
}
