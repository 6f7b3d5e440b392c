/*
 * Shows one product passed as the Parcelable "product" extra. The hooks run in order: initView
 * binds it like a list row, initData records a footprint and loadData fetches the HTML
 * description. The star label is refreshed on every onResume and after each tap. A star tap needs
 * a logged-in user; without one it opens login.
 */
package com.syrifen.template.ui.product

import android.text.Html
import com.syrifen.template.R
import com.syrifen.template.adapter.ProductAdapter
import com.template.common.adapter.BaseRecyclerHolder
import com.template.common.base.BaseActivity
import com.template.common.data.net.Product
import com.template.common.manager.DBDataManager
import com.template.common.net.RetrofitManager
import com.template.user.manager.UserManager
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.activity_product_detail.*

/**
 * 商品详情：图片、价格、优惠券、店铺和销量，描述来自商品服务；收藏和足迹记在 Like 表
 */
class ProductDetailActivity : BaseActivity() {
    // Read on first use; !! throws if the "product" extra is missing.
    private val product by lazy { intent.getParcelableExtra<Product>("product")!! }

    override fun getLayoutId() = R.layout.activity_product_detail

    // A one-item ProductAdapter is used only to bind position 0 into llProduct.
    override fun initView() {
        // 与列表项同样的 id，由 ProductAdapter 绑定
        ProductAdapter(this).apply { setData(listOf(product)) }.onBindView(BaseRecyclerHolder(llProduct), 0)
    }

    // Records nothing when no user is logged in.
    override fun initData() {
        // 登录后每次打开记一条足迹，同一商品只留一条，时间更新
        UserManager.mUser?.let { DBDataManager.insertLike(it.id!!, product.tao_id, "footprint", System.currentTimeMillis()) }
    }

    override fun loadData() {
        RetrofitManager.loadDescContent(product.tao_id) {
            // A null response shows empty text.
            tvDesc.text = Html.fromHtml(it?.pcDescContent ?: "")
        }
    }

    // 从登录页回来时收藏状态可能已变
    override fun onResume() {
        super.onResume()
        showStar()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        tvStar.setOnClickListener {
            // With no user, the handler opens login and returns without touching the Like table.
            val user = UserManager.mUser ?: return@setOnClickListener ARouterUtil.toLoginActivity()
            // Toggles the star: with no star row it inserts one stamped with the current time, and
            // with a row it deletes that row.
            val like = star()
            if (like == null) DBDataManager.insertLike(user.id!!, product.tao_id, "star", System.currentTimeMillis())
            else DBDataManager.deleteLike(like)
            showStar()
        }
    }

    private fun showStar() {
        tvStar.text = if (star() == null) "☆ 收藏" else "★ 已收藏"
    }

    // Gives null both for a guest and when no star row exists, so guests always see the unstarred
    // label.
    private fun star() = UserManager.mUser?.let { DBDataManager.loadLikeByLikeId(it.id!!, product.tao_id, "star") }
}
