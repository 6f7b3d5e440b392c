/*
 * Shows a list of strings in which one row, chosen by index, is drawn in the theme color and all
 * others in the dark text color.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder

class SimpleListSelectAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context){
    private var mSelectIndex = 0
    override fun getItemLayoutId(): Int {
        return R.layout.item_simple_text
    }

    /**
     * The index is stored before updateData so that rows bound by that update already see it. An
     * index outside the list highlights no row.
     */
    fun setData(selectIndex:Int,data:List<String>){
        mSelectIndex = selectIndex
        updateData(data)
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val textView = holder.getView<TextView>(R.id.tvContent)
        textView.text = mDatas[position]
        // Compares against the holder's adapterPosition rather than the bound position argument.
        if (mSelectIndex == holder.adapterPosition){
            textView.setTextColor(ContextCompat.getColor(context,R.color.theme))
        }else{
            textView.setTextColor(ContextCompat.getColor(context,R.color.text_color_333333))

        }
    }
}
