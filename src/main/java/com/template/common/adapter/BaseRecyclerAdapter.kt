/*
 * A RecyclerView adapter base that keeps rows in mDatas and switches between two modes held in
 * mType: a data mode with one row per item, and an empty mode showing a single placeholder row
 * from getEmptyLayoutId. Because getItemViewType returns mType for every position,
 * onCreateViewHolder inflates either the subclass item layout or the placeholder. updateData and
 * setData choose the mode from the list they get, and addAll leaves empty mode once rows arrive.
 * Subclasses give the item layout and fill rows in onBindView, while click handling is wired here.
 */
package com.template.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.template.common.common.R

abstract class BaseRecyclerAdapter<T>(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val mDatas = ArrayList<T>()
    private var listener: OnItemClickListener? = null
    private var listenerLong: OnItemLongClickListener? = null

    companion object {
        const val TYPE_EMPTY = 1
        const val TYPE_HAS_DATA = 2
    }

    /**
     * Starts in data mode, so a new adapter with no data shows zero rows, not the placeholder,
     * until updateData or setData gets an empty list.
     */
    private var mType: Int = TYPE_HAS_DATA

    abstract fun getItemLayoutId(): Int

    abstract fun onBindView(holder: BaseRecyclerHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        return when (mType) {
            TYPE_HAS_DATA -> {
                val itemView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
                BaseRecyclerHolder(itemView)
            }
            TYPE_EMPTY -> {
                val view = LayoutInflater.from(context).inflate(getEmptyLayoutId(), parent, false)
                EmptyRecyclerHolder(view)
            }
            else -> {
                val itemView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
                BaseRecyclerHolder(itemView)
            }
        }
    }

    open fun getEmptyLayoutId(): Int {
        return R.layout.item_empty
    }

    override fun getItemCount(): Int {
        return when (mType) {
            TYPE_HAS_DATA -> mDatas.size
            // Empty mode reports one row so the placeholder layout gets a holder and is shown.
            TYPE_EMPTY -> 1
            else -> mDatas.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseRecyclerHolder) {
            /**
             * 点击item
             */

            holder.itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {

                    // isItemEnable is read at click time, so setItemEnable affects rows already
                    // bound; the position passed is the one given when the row was bound.
                    if (isItemEnable) {
                        if (null != listener) {
                            listener!!.onItemClick(view, position)
                        }
                    }
                }
            })

            /**
             * 长点击item
             */

            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener {

                override fun onLongClick(view: View): Boolean {
                    if (isItemEnable) {
                        if (null != listenerLong) {
                            listenerLong!!.onItemLongClick(view, position)
                        }
                    }
                    // Returns true even when disabled or with no listener, so the long press is
                    // always consumed.
                    return true
                }
            })

            onBindView(holder, position)
        }
        //如果是空数据的时候不需要处理
    }


    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    fun seOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun seOnItemLongClickListener(listener: OnItemLongClickListener) {
        this.listenerLong = listener
    }

    private var isItemEnable = true

    /**
     * 设置item 是否可以点击
     */
    fun setItemEnable(enable: Boolean) {
        isItemEnable = enable
    }

    /**
     * 添加并刷新不会全刷
     */
    fun addAll(datas: List<T>) {
        // The size is taken before adding, so the insert starts after the old rows: 3 items plus 2
        // new gives notifyItemRangeInserted(3, 2). An empty list returns false and sends no
        // notify. Rows added to an empty list replace its placeholder row, so all is refreshed.
        val before = mDatas.size
        if (mDatas.addAll(datas)) {
            if (mType == TYPE_EMPTY) {
                mType = TYPE_HAS_DATA
                notifyDataSetChanged()
            } else {
                notifyItemRangeInserted(before, datas.size)
            }
        }

    }

    /**
     * 刷新会全刷
     */
    fun updateData(datas: List<T>) {
        mDatas.clear()
        if (datas.isNullOrEmpty()) {
            //没有数据
            mType = TYPE_EMPTY
        } else {
            mType = TYPE_HAS_DATA
            mDatas.addAll(datas)
        }
        notifyDataSetChanged()
    }

    /**
     * 仅供内部使用
     */
    fun setData(datas: List<T>) {
        // Same mode choice as updateData but sends no notify, so the caller has to refresh the
        // view itself.
        mDatas.clear()
        if (datas.isNullOrEmpty()) {
            //没有数据
            mType = TYPE_EMPTY
        } else {
            mType = TYPE_HAS_DATA
            mDatas.addAll(datas)
        }
    }

    /**
     * Returns mDatas itself as a read-only List, so later changes made through the adapter show
     * through it.
     */
    val datas: List<T>
        get() = mDatas


}
