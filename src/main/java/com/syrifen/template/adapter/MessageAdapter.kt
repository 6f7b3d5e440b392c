/*
 * Binds messages into rows of title, subtitle and time, with a marker view tied to the isRead
 * flag.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Message

class MessageAdapter(private val context: Context) : BaseRecyclerAdapter<Message>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_message
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvSubTitle = holder.getView<TextView>(R.id.tvSubTitle)
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val vIsRead = holder.getView<View>(R.id.vIsRead)

        tvTitle.text = item.title
        tvSubTitle.text = item.subTitle
        tvTime.text = item.time
        // The marker shows only when isRead is exactly 1; any other value hides it. Both cases are
        // set because holders are reused.
        vIsRead.visibility = if (item.isRead == 1) View.VISIBLE else View.GONE
    }
}
