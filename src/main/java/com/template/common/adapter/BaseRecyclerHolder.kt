/*
 * A RecyclerView holder whose getView searches itemView once per id and reuses the result for
 * later lookups.
 */
package com.template.common.adapter

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * 通用 ViewHolder，查找过的 view 按 id 缓存
 */
class BaseRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as T
    }

    fun setText(id: Int, text: CharSequence?) {
        // Goes through getView, so the id must belong to a TextView.
        getView<TextView>(id).text = text
    }
}
