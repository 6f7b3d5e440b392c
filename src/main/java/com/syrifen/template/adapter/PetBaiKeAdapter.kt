/*
 * Binds PetBaiKe items into rows of an image loaded from imgUrl, a title and a description.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.PetBaiKe
import com.template.common.utils.image.GlideImageLoader

class PetBaiKeAdapter(private val context: Context) : BaseRecyclerAdapter<PetBaiKe>(context) {

    override fun getItemLayoutId() = R.layout.item_pet_baike

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]

        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        val tvDesc = holder.getView<TextView>(R.id.tvDesc)

        tvTitle.text = item.title
        // The description line takes the item's subTitle field, not a field named for description.
        tvDesc.text = item.subTitle
        GlideImageLoader.create(ivImage).loadImage(item.imgUrl)


    }
}
