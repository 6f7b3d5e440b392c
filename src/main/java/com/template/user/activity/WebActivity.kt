/*
 * Loads the "url" extra into the layout's WebView during initView. The title bar's back button
 * closes the page.
 */
package com.template.user.activity

import com.template.common.base.BaseActivity
import com.template.user.R
import kotlinx.android.synthetic.main.activity_web.*

/**
 * 网页，加载 extra "url"（随包的 file:///android_asset/ 页面）
 */
class WebActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun initView() {
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }
    }
}
