package com.template.common.utils

import android.content.Context
import android.content.Intent
import com.zendesk.stub.ChatStubActivity

/**
 * 在线客服
 */
object ZendeskUtils {

    // The chat SDK can't be had in this build, so its stand-in screen is opened instead.
    fun toChat(context: Context) {
        context.startActivity(Intent(context, ChatStubActivity::class.java))
    }
}
