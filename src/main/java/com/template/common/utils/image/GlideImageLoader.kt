/*
 * Wraps one ImageView and loads urls into it with Glide, with each request scoped to that view.
 * Instances are made only through create. The three loaders differ only in their placeholder,
 * their circle crop and their error image.
 */
package com.template.common.utils.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.template.common.common.R

/**
 * Glide 加载到一个 ImageView；url 也可以是 file:///android_asset/ 下的图片
 */
class GlideImageLoader private constructor(private val imageView: ImageView) {

    fun loadImage(url: String?) {
        Glide.with(imageView).load(url).into(imageView)
    }

    /** 加载中、失败或 url 为空时显示 placeholder */
    fun loadImage(url: String?, placeholder: Int) {
        Glide.with(imageView).load(url).placeholder(placeholder).into(imageView)
    }

    /** 圆形头像，没有或加载失败时为默认头像 */
    fun loadCirclePortrait(url: String?) {
        Glide.with(imageView).load(url).circleCrop().error(R.drawable.ic_avatar_default).into(imageView)
    }

    companion object {
        fun create(imageView: ImageView) = GlideImageLoader(imageView)
    }
}
