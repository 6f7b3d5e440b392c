/*
 * Binds PetType items into rows of a name and an image loaded from imgUrl through
 * GlideImageLoader.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.net.PetType
import com.template.common.utils.image.GlideImageLoader

class PetTypeAdapter(private val context: Context) : BaseRecyclerAdapter<PetType>(context) {
    override fun getItemLayoutId() = R.layout.item_pet_type

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val item = mDatas[position]
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        val tvName = holder.getView<TextView>(R.id.tvName)


        tvName.text = item.name
        GlideImageLoader.create(ivImage).loadImage(item.imgUrl)
    }
}
