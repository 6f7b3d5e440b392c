package com.syrifen.template.adapter

import android.content.Context
import android.widget.ImageView
import com.syrifen.template.R
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.data.db.PetPhoto
import com.template.common.utils.image.GlideImageLoader

/**
 * Only the photoUrl field of each PetPhoto is read, and the row shows just that image.
 */
class PetPhotoAdapter(private val context: Context) : BaseRecyclerAdapter<PetPhoto>(context){
    override fun getItemLayoutId() = R.layout.item_pet_photo

    override fun onBindView(holder: BaseRecyclerHolder, position: Int) {
        val data = mDatas[position]
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        GlideImageLoader.create(ivImage).loadImage(data.photoUrl)
    }
}
