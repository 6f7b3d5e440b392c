/*
 * A RecyclerView extension that adds a vertical DividerItemDecoration drawn with a drawable
 * resource.
 */
package com.syrifen.template.ext

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * 给竖向列表加分割线，drawableRes 是分割线的图形。
 */
fun RecyclerView.addDivider(context: Context, drawableRes: Int) {
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
        // The !! throws if the resource id does not resolve to a drawable.
        setDrawable(ContextCompat.getDrawable(context, drawableRes)!!)
    })
}
