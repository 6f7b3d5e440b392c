/*
 * Builds one statistics row per use type. Each item of mDatas is the list of bills for the use
 * type given by its position. The row shows that type's icon and name under billType, the count
 * and sum of those bills, and their share of billSum as a percentage on text and a progress bar.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.syrifen.template.ext.format
import com.syrifen.template.ext.rateScale
import com.syrifen.template.ext.useTypeImage
import com.syrifen.template.ext.useTypeName
import com.hcc.pet.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.Bill

/**
 * billType and billSum are read on every bind, so a change only shows on rows bound afterwards.
 */
class BIllStatisticsAdapter(private val context: Context, var billType: Int, var billSum: Double) : BaseRecyclerAdapter<List<Bill>>(context) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_bill_statistics
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val bills = mDatas[position]
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val tvType = holder.getView<TextView>(R.id.tvType)
        val tvBillSum = holder.getView<TextView>(R.id.tvBillSum)
        val progressBar = holder.getView<ProgressBar>(R.id.progressBar)
        val tvRate = holder.getView<TextView>(R.id.tvRate)

        //图标
        ivIcon.setImageResource(position.useTypeImage(billType))
        tvType.text = position.useTypeName(billType)

        val rate: String
        // A zero total skips the division, so the row shows 0% and, as a use type with no amount,
        // hides the count and total text.
        if (billSum == 0.0) {
            rate = "0"
            tvBillSum.visibility = View.GONE
            tvBillSum.text = ""
        } else {
            //记录列表
            var sum = 0.0
            for (bill in bills) {
                sum += bill.number
            }
            // The share is taken as a percentage before rateScale. For example, a use type summing
            // to 25 against a billSum of 200 gives 12.5.
            rate = (sum / billSum * 100).rateScale()
            if (sum == 0.0) {
                tvBillSum.visibility = View.GONE
                tvBillSum.text = ""
            } else {
                tvBillSum.visibility = View.VISIBLE
                tvBillSum.text = "${bills.size}笔(${sum.format()})"
            }
        }
        // The progress value comes from parsing the rate string, so rateScale's result must parse
        // as an Int.
        progressBar.progress = rate.toInt()
        tvRate.text = "$rate%"
    }
}
