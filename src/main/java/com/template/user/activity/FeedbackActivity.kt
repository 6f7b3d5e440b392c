/*
 * Hands feedback to a mail app. The send button rejects empty text. Otherwise it opens a chooser
 * for ACTION_SENDTO to a mailto: URI built from R.string.support_email, with a fixed subject and
 * the text as the body.
 */
package com.template.user.activity

import android.content.Intent
import android.net.Uri
import com.luck.picture.lib.tools.ToastUtils
import com.template.common.base.BaseActivity
import com.template.user.R
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 意见反馈：交给邮件应用发到关于我们里的邮箱
 */
class FeedbackActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_feedback

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        btnSend.setOnClickListener {
            val text = etContent.text.toString()
            // Only an empty string is rejected, so text made only of spaces is still sent.
            if (text.isEmpty()) {
                ToastUtils.s(this, "反馈内容不能为空")
                return@setOnClickListener
            }
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
                .putExtra(Intent.EXTRA_SUBJECT, "意见反馈")
                .putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(intent, "发送反馈"))
            // The page finishes right after the chooser starts, whether or not the mail is
            // actually sent.
            finish()
        }
    }
}
