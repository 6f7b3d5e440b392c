package com.template.user.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.user.R
import com.template.user.utils.ARouterUtil
import com.template.user.utils.PrivacyUtils
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView() {
        // The year is fixed in the format string, and only the app name comes from resources.
        tvCopyright.text = String.format("©2022 %s", getString(R.string.app_name))
        tvVersionName.text = ARouterUtil.newInteract().versionName
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        llEmail.setOnClickListener {
            // Copies the email text shown on screen as plain text, replacing whatever the
            // clipboard held before.
            val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("email", tvEmail.text.toString())
            clipboardManager.setPrimaryClip(clipData)
            ToastUtils.s(this, "复制到粘贴板")
        }

        tvZhengChe.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            // The privacy page depends on the channel named in the manifest metadata, while the
            // agreement link below always opens one fixed asset.
            intent.putExtra("url", PrivacyUtils.getUrl(this))
            startActivity(intent)
        }

        tvXieyi.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", "file:///android_asset/user_agreement.html")
            startActivity(intent)
        }


        tvVersionUpdate.setOnClickListener(AboutUsVersionUpdateListener(this))
    }
}
