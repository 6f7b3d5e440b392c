/*
 * Binds PetGrow records into rows that copy title, date and content into three text views, with no
 * formatting or visibility changes.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.PetGrow

class PetGrowAdapter(private val context: Context) : BaseRecyclerAdapter<PetGrow>(context) {
    override fun getItemLayoutId() = R.layout.item_pet_grow

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvDate = holder.getView<TextView>(R.id.tvDate)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        tvTitle.text = item.title
        tvDate.text = item.date
        tvContent.text = item.content
    }
}
