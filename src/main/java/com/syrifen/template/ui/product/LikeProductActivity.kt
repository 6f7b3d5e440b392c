/*
 * Lists the logged-in user's liked products of one type. Like rows come from the local database
 * and the product data from the network. Tapping a row opens the detail screen with that product.
 * The list is rebuilt on every onResume.
 */
package com.syrifen.template.ui.product

import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.ProductAdapter
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseActivity
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.activity_like_product.*

/**
 * 收藏或足迹（"type" 为 star 或 footprint）：登录用户的这类商品按 id 从商品服务取来，新的在前
 */
class LikeProductActivity : BaseActivity() {
    private val adapter by lazy { ProductAdapter(this) }
    // Throws if the screen is opened without a "type" extra; any value other than "star" gets the
    // footprint title.
    private val type by lazy { intent.getStringExtra("type")!! }

    override fun getLayoutId() = R.layout.activity_like_product

    override fun initView() {
        titleBar.centerTextView.text = if (type == "star") "我的收藏" else "我的足迹"
        recyclerView.adapter = adapter
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        adapter.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) = ARouterUtil.toProductDetailActivity(adapter.datas[position])
        })
    }

    // 从详情回来时收藏可能已取消，每次显示都重新取
    override fun onResume() {
        super.onResume()
        // mUser!! requires a logged-in user. Sorting before the map fixes the display order: like
        // times 5, 9, 7 put the ids in the order of 9, 7, 5.
        val ids = DBDataManager.loadLikeByType(UserManager.mUser!!.id!!, type).sortedByDescending { it.time }.map { it.likeId }
        // Sends the ids as one comma-joined string. The response is then re-sorted by each
        // product's index in ids, so the server's order does not matter; an id not in ids has
        // index -1 and would sort first.
        RetrofitManager.loadProductList(ids.joinToString(",")) { list ->
            adapter.updateData(list.sortedBy { ids.indexOf(it.tao_id) })
        }
    }
}
