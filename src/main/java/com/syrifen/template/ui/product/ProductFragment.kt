/*
 * Product list screen: getInstance packs type, sort, search and refresh flags into a Bundle,
 * initArguments reads them back, and initView uses them to hide the title bar and switch
 * pull-to-refresh and load-more on or off. loadData either requests a page of products for the
 * fixed type or, in search mode, hands off to toSearch. In search mode nothing loads until a
 * TO_SEARCH event on LiveDataBus supplies the keyword. Tapping an item opens its detail screen.
 */
package com.syrifen.template.ui.product

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.syrifen.template.R
import com.syrifen.template.adapter.ProductAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.base.BaseListFragment
import com.template.common.data.net.Product
import com.template.common.net.RetrofitManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.utils.ARouterUtil

/**
 * 宠物周边列表
 */
class ProductFragment : BaseListFragment() {
    /** 是否为搜索模式：搜索时不显示 title bar */
    private var isSearch = false
    /** 搜索的商品类型 */
    private var searchType: String? = null
    /** 是否启用刷新 */
    private var isEnableRefresh = true

    private var type = ""
    private var sort = ""

    override fun getLayoutId(): Int = R.layout.fragment_product

    override fun initAdapter() = ProductAdapter(requireContext())

    override fun initArguments() {
        super.initArguments()
        // arguments!! throws if the fragment was built without a Bundle; the defaults apply only
        // when a key is absent.
        type = arguments!!.getString("type", "期货交易")
        isSearch = arguments!!.getBoolean("isSearch")
        // getBoolean with no default yields false for a missing key, so without this argument
        // refresh ends up disabled despite the field's initial true.
        isEnableRefresh = arguments!!.getBoolean("isEnableRefresh")
        sort = arguments!!.getString("sort", "new")
    }

    override fun initView(view: View) {
        super.initView(view)
        titleBar.centerTextView.text = "宠物周边"
        recyclerView.addDivider(requireContext(), R.drawable.shape_divider_1dp)

        if (isSearch || !isEnableRefresh) {
            titleBar.visibility = View.GONE
        }
        // The same flag drives both refresh and load-more, so disabling refresh also stops paging
        // beyond the first page.
        refreshLayout?.setEnableRefresh(isEnableRefresh)
        refreshLayout?.setEnableLoadMore(isEnableRefresh)
    }

    override fun loadData() {
        super.loadData()
        // In search mode type is ignored and searchType drives the request instead.
        if (isSearch) {
            toSearch()
        } else {
            RetrofitManager.loadProductList(page, pageSize, type, sort) {
                refreshData(it)
            }
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()

        // The observer is tied to this fragment's lifecycle, and events are ignored unless the
        // fragment is in search mode.
        LiveDataBus.get().with(LiveDataBusKeys.TO_SEARCH, String::class.java).observe(this, Observer {
            if (isSearch) {
                // A new keyword restarts paging so its results begin at the first page rather than
                // the current page.
                page = 1
                searchType = it
                toSearch()
            }
        })
    }

    override fun onItemChildClick(view: View, position: Int) {

    }

    override fun onItemClick(view: View, position: Int) {
        // The cast assumes the adapter holds only Product items.
        ARouterUtil.toProductDetailActivity(adapter.datas[position] as Product)
    }

    /**
     * Until a search event sets searchType this does nothing, so the first loadData in search mode
     * sends no request.
     */
    private fun toSearch() {
        searchType?.let {
            RetrofitManager.loadProductList(page, pageSize, it, sort) {
                refreshData(it)
            }
        }
    }

    override fun setListener() {
        super.setListener()

    }

    companion object {
        /**
         * All four keys are always written, so initArguments never falls back to its own defaults
         * for instances built here.
         */
        fun getInstance(
            type: String = "期货交易",
            sort: String = "new",
            isSearch: Boolean = false,
            isEnableRefresh: Boolean = true
        ): ProductFragment {
            val fragment = ProductFragment()
            val args = Bundle()
            args.putString("type", type)
            args.putString("sort", sort)
            args.putBoolean("isSearch", isSearch)
            args.putBoolean("isEnableRefresh", isEnableRefresh)
            fragment.arguments = args
            return fragment
        }
    }
}
