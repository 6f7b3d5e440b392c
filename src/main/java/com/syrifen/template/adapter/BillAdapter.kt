/*
 * Binds a flat list of bills, showing the date only on the first bill of each run of equal
 * billDate values. mDatas must keep bills of the same date next to each other to get one date per
 * day.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrifen.template.ext.format
import com.syrifen.template.ext.useTypeImage
import com.syrifen.template.ext.useTypeName
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Bill

class BillAdapter(private val context: Context) : BaseRecyclerAdapter<Bill>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_bill
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {

        val item = mDatas[position]

        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val tvDate = holder.getView<TextView>(R.id.tvDate)
        val tvType = holder.getView<TextView>(R.id.tvType)
        val tvNumber = holder.getView<TextView>(R.id.tvNumber)

        //是否显示时间
        if (position > 0) {
            val date = item.billDate
            val preItem = mDatas[position - 1]
            if (date == preItem.billDate) {
                tvDate.visibility = View.GONE
            } else {
                tvDate.visibility = View.VISIBLE
            }
        } else {
            tvDate.visibility = View.VISIBLE
        }

        ivIcon.setImageResource(item.useType.useTypeImage(item.billType))
        tvDate.text = item.billDate
        tvType.text = item.useType.useTypeName(item.billType)

        // Only billType 1 gets the theme color and a plus sign; every other value gets the dark
        // text color and a minus sign. For example, a billType 1 bill of 12.5 shows "+" followed
        // by 12.5.format().
        val textColor = if (item.billType == 1) R.color.theme else R.color.text_color_333333
        tvNumber.setTextColor(ContextCompat.getColor(context, textColor))
        tvNumber.text = (if (item.billType == 1) "+" else "-") + item.number.format()
    }
}
