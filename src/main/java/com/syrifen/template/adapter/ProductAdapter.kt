/*
 * Binds Product items into a vertical or horizontal row layout, picked once from the constructor's
 * orientation. Each row shows an image with a placeholder, the title, a platform icon from
 * user_type, quanhou_jiage, monthly volume and shop title. The struck-through price and tvHuoDong
 * show only for items with a coupon_id, and tvYunFei only when yunfeixian is "1".
 */
package com.syrifen.template.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.Product
import com.template.common.utils.image.GlideImageLoader

class ProductAdapter(private val context: Context, private val orientation: Int = LinearLayoutManager.VERTICAL) : BaseRecyclerAdapter<Product>(context) {
    override fun getItemLayoutId(): Int {
        // Only LinearLayoutManager.VERTICAL picks item_product; any other orientation value gets
        // the horizontal layout. Both layouts must hold every view id read in onBindView.
        return if (orientation == LinearLayoutManager.VERTICAL) {
            R.layout.item_product
        } else R.layout.item_product_horizontal
    }

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvQuanHouPrice = holder.getView<TextView>(R.id.tvQuanHouPrice)
        val tvPrice = holder.getView<TextView>(R.id.tvPrice)
        val tvVolume = holder.getView<TextView>(R.id.tvVolume)
        val tvShopName = holder.getView<TextView>(R.id.tvShopName)
        val tvYunFei = holder.getView<TextView>(R.id.tvYunFei)
        val tvHuoDong = holder.getView<TextView>(R.id.tvHuoDong)
        val ivIcon = holder.getView<ImageView>(R.id.ivIcon)
        val ivPlatform = holder.getView<ImageView>(R.id.ivPlatform)


        GlideImageLoader.create(ivIcon).loadImage(item.pict_url, R.drawable.ic_pic_empty)

        // In the horizontal layout the title is prefixed with four spaces.
        tvTitle.text =
                if (orientation == LinearLayoutManager.VERTICAL) item.title else "    " + item.title
        // Only a user_type of exactly "0" picks the ic_taobao icon; any other string, including an
        // empty one, picks ic_tianmao.
        if (item.user_type == "0") {
            ivPlatform.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_taobao))
        } else {
            ivPlatform.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tianmao))
        }

        tvQuanHouPrice.text = "¥" + item.quanhou_jiage
        // An empty coupon_id hides both the price and tvHuoDong. Otherwise both are made visible
        // again, since a recycled row may have had them hidden.
        if (item.coupon_id.isEmpty()) {
            tvPrice.visibility = View.GONE
            tvHuoDong.visibility = View.GONE
        } else {
            tvPrice.visibility = View.VISIBLE
            tvHuoDong.visibility = View.VISIBLE
            tvPrice.text = "¥" + item.size
            // The size value shown here is drawn with strike-through.
            tvPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            tvHuoDong.text = item.coupon_info
        }

        tvVolume.text = "月售" + item.volume
        tvShopName.text = item.shop_title

        // Only the exact string "1" shows tvYunFei, with a fixed label.
        if (item.yunfeixian == "1") {
            tvYunFei.visibility = View.VISIBLE
            tvYunFei.text = "退货运费险"
        } else {
            tvYunFei.visibility = View.GONE
        }
    }
}
