/*
 * A header view that builds its children in code: a center-cropped banner filling the frame and a
 * tips label at the bottom end. A main-looper Handler drives the rotation, so the host must call
 * onStart and onStop. Only show changes position and reports colors. The click listeners read
 * position to pass the current index.
 */
package com.syrifen.template.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget

/**
 * 首页头部：自动轮播的图片和一个小贴士入口。每换一张图把它的颜色交给 setOnStatusBarColorChanged：
 * 先给按位置固定的颜色，图片加载后换成图片的平均色。
 */
class HomeHeaderLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val ivBanner = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val tvTips = TextView(context).apply {
        text = "小贴士"
        setTextColor(Color.WHITE)
        setBackgroundColor(0x66000000)
        setPadding(24, 8, 24, 8)
    }
    /**
     * Picked by index modulo three, so image 4 gets colors[1].
     */
    private val colors = intArrayOf(0xFFFF8A65.toInt(), 0xFF4DB6AC.toInt(), 0xFF7986CB.toInt())
    private var images = listOf<String>()
    private var position = 0
    /**
     * A no-op by default, so show works before a listener is set.
     */
    private var onColorChanged: (Int) -> Unit = {}

    // 每 3 秒换下一张；用自己的 Handler，视图离开窗口后 onStop 也能停下
    private val timer = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            // Wraps around: with 3 images at position 2, the next is 0. With no images it shows
            // nothing but still reschedules.
            if (images.isNotEmpty()) show((position + 1) % images.size)
            // Reposts itself, so the loop runs until onStop removes it.
            timer.postDelayed(this, 3000)
        }
    }

    init {
        addView(ivBanner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(tvTips, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    fun setOnStatusBarColorChanged(listener: (Int) -> Unit) {
        onColorChanged = listener
    }

    fun setOnBannerListener(listener: (Int) -> Unit) {
        // Passes the current index and ignores clicks while there are no images.
        ivBanner.setOnClickListener { if (images.isNotEmpty()) listener(position) }
    }

    fun setOnTipsListener(listener: () -> Unit) {
        tvTips.setOnClickListener { listener() }
    }

    /**
     * An empty list leaves the current image and position as they were.
     */
    fun setImages(urls: List<String>) {
        images = urls
        if (urls.isNotEmpty()) show(0)
    }

    fun onStart() {
        // Removing first keeps repeated onStart calls from queuing two loops.
        timer.removeCallbacks(next)
        timer.postDelayed(next, 3000)
    }

    fun onStop() {
        timer.removeCallbacks(next)
    }

    private fun show(index: Int) {
        position = index
        // The fixed color goes out at once, before the image loads.
        onColorChanged(colors[index % colors.size])
        Glide.with(this).asBitmap().load(images[index]).into(object : BitmapImageViewTarget(ivBanner) {
            override fun setResource(resource: Bitmap?) {
                super.setResource(resource)
                // 缩成一个像素即平均色
                if (resource != null) {
                    // Or-ing with Color.BLACK forces full alpha, so a pixel of 0x40102030 reports
                    // 0xFF102030.
                    onColorChanged(Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0) or Color.BLACK)
                }
            }
        })
    }
}
