/*
 * Shows use types in a grid-like list of icon and name cells, with the image and name set chosen
 * by billType. The selected look comes from each item's isSelected flag. notifySelected rewrites
 * those flags and redraws every cell.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrifen.template.R
import com.syrifen.template.ext.useTypeImage
import com.syrifen.template.ext.useTypeName
import com.syrifen.template.ui.bill.CreateBillFragment
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.utils.ScreenUtil

class UseTypeAdapter(private val context: Context, private val billType: Int) :
        BaseRecyclerAdapter<CreateBillFragment.UseType>(context) {

    /**
     * Computed once at construction as a fifth of the screen width; for example, a 1080 px wide
     * screen gives 216 px cells.
     */
    private var itemHeight = ScreenUtil.getScreenWidth(context) / 5
    override fun getItemLayoutId(): Int {
        return R.layout.item_use_type
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val llItem = holder.getView<LinearLayout>(R.id.llItem)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val tvUseName = holder.getView<TextView>(R.id.tvUseName)

        llItem.layoutParams.height = itemHeight
        llItem.isSelected = item.isSelected
        ivIcon.setImageResource(item.type.useTypeImage(billType))
        tvUseName.text = item.type.useTypeName(billType)
    }

    /**
     * Clears every other item's flag, so at most one item stays selected. A position outside the
     * list leaves none selected. The whole list is then rebound.
     */
    fun notifySelected(position: Int) {
        mDatas.forEachIndexed { index, type ->
            type.isSelected = position == index
        }
        notifyDataSetChanged()
    }
}
