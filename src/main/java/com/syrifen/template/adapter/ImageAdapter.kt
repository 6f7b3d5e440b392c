/*
 * Shows a list of image URL strings, one image per row, each loaded through GlideImageLoader.
 */
package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.utils.image.GlideImageLoader

class ImageAdapter(private val context: Context) : BaseRecyclerAdapter<String>(context) {
    override fun getItemLayoutId() = R.layout.item_image

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val url = mDatas[position]
        val ivImg = holder.getView<ImageView>(R.id.ivImg)
        // Unlike ProductAdapter, no placeholder drawable is passed to loadImage.
        GlideImageLoader.create(ivImg).loadImage(url)
    }
}
