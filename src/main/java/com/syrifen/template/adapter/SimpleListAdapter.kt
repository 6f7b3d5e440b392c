/*
 * Shows a plain list of strings, one per row, in tvContent of item_simple_text.
 */
package com.syrifen.template.adapter

import android.content.Context
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

class SimpleListAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context){
    override fun getItemLayoutId(): Int {
        return R.layout.item_simple_text
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        holder.setText(R.id.tvContent, mDatas[position])
    }
}
