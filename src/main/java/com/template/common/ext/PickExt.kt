/*
 * Opens the PictureSelector gallery for one image, with a camera option, a 1:1 crop and Glide for
 * thumbnails.
 */
package com.template.common.ext

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.template.common.utils.GlideEngine

/**
 * 选一张图（可拍照，1:1 裁剪），onPicked 收到裁剪后的路径
 */
fun Activity.pickImage(onPicked: (String) -> Unit) {
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .selectionMode(PictureConfig.SINGLE)
        .isCamera(true)
        .enableCrop(true)
        .withAspectRatio(1, 1)
        .loadImageEngine(GlideEngine.createGlideEngine())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // Cancelling never calls onPicked.
            override fun onCancel() {}

            // Single-selection mode gives one result, so result[0] is used; cutPath is the path of
            // the cropped file.
            override fun onResult(result: MutableList<LocalMedia>) = onPicked(result[0].cutPath)
        })
}
