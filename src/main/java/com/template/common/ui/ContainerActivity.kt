/*
 * Hosts a routed fragment on one screen. The "title" extra fills the title bar. The "path" extra
 * becomes an ARouter request that carries every intent extra as the fragment's arguments, and the
 * resulting fragment is swapped into flContainer.
 */
package com.template.common.ui

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.base.BaseActivity
import com.template.common.common.R
import kotlinx.android.synthetic.main.activity_container.*

/**
 * 容器页：标题 "title" 下显示 "path" 路由到的 fragment，extras 作为它的参数
 */
class ContainerActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_container

    override fun initView() {
        titleBar.centerTextView.text = intent.getStringExtra("title")
        // The route at "path" must produce a Fragment, because the cast fails for any other
        // result.
        val fragment = ARouter.getInstance().build(intent.getStringExtra("path"))
            .with(intent.extras).navigation() as Fragment
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}
