/*
 * Builds a home screen with a side drawer, an image banner, a vertical article list and a
 * horizontal product list. initView attaches the adapters and item click handlers, and loadData
 * fills them: two bundled HTML asset pages are parsed with Jsoup, and up to five random entries
 * from each go to the banner and the article list. Up to five random products from a network
 * listing go to the product list. Banner taps look entries up in imageNews by position, so that
 * list must stay in the banner's image order. Drawer work is handed to mineToggle at each
 * lifecycle hook.
 */
package com.syrifen.template.ui.home

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrifen.template.R
import com.syrifen.template.adapter.PetBaiKeAdapter
import com.syrifen.template.adapter.ProductAdapter
import com.syrifen.template.ext.parsePetBaiKe
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.net.PetBaiKe
import com.template.common.data.net.Product
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.net.RetrofitManager
import com.template.user.toggle.MineToggle
import com.template.user.utils.ARouterUtil
import kotlinx.android.synthetic.main.fragment_home.view.*
import org.jsoup.Jsoup

class HomeFragment : BaseFragment() {
    /**
     * loadData appends to this list, so it must be replaced before a reload; otherwise a second
     * load would append five more entries, for ten in all, and the banner would show all ten.
     */
    private var imageNews = mutableListOf<PetBaiKe>()
    /**
     * Lazy because requireContext throws while the fragment is detached; the adapter is first
     * created in initView.
     */
    private val adapterHaoPing by lazy { ProductAdapter(requireContext(), LinearLayoutManager.HORIZONTAL) }
    private val adapterBaiKe by lazy { PetBaiKeAdapter(requireContext()) }

    //我的
    private val mineToggle by lazy {
        MineToggle(this)
    }

    override fun initView(view: View) {
        mineToggle.initView(requireView().drawerLayout, requireView().navigationView)
        // The title bar's background takes whatever color the header reports, so the two stay
        // matched.
        requireView().hhlHeader.setOnStatusBarColorChanged {
            requireView().titleBar.setBackgroundColor(it)
        }
        requireView().rvBaiKe.layoutManager = LinearLayoutManager(requireContext())
        requireView().rvBaiKe.adapter = adapterBaiKe
        adapterBaiKe.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position comes from the adapter's own click, so it indexes the same list
                // that updateData filled.
                val data = adapterBaiKe.datas[position] as PetBaiKe
                ARouterUtil.toPetBaiKeDetailActivity(data.artUrl, data.title)
            }
        })
        // The horizontal layout matches the HORIZONTAL orientation the adapter was built with.
        requireView().rvHaoPing.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().rvHaoPing.adapter = adapterHaoPing
        adapterHaoPing.seOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val data = adapterHaoPing.datas[position] as Product
                ARouterUtil.toProductDetailActivity(data)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The header's onStart and onStop are paired with the fragment's, so the header is started
        // only while the fragment is.
        requireView().hhlHeader.onStart()
    }

    override fun onStop() {
        super.onStop()
        requireView().hhlHeader.onStop()
    }

    override fun loadData() {
        super.loadData()
        mineToggle.loadData()
        // Banner images come from a shuffled pick of the bundled training articles
        load {
            try {
                // A missing asset or a parse failure makes the block return null instead of
                // letting the exception escape.
                val fileName = "baike/dog/lftr/1.html"
                val baseUri = "file:///android_asset/$fileName"
                Jsoup.parse(requireContext().assets.open(fileName), "UTF-8", baseUri)
            } catch (e: Exception) {
                null
            }
        }.then {
            // shuffled().take(5) keeps at most five distinct entries in random order; a page
            // yielding only three keeps all three.
            imageNews.addAll(it.parsePetBaiKe().shuffled().take(5))
            requireView().hhlHeader.setImages(imageNews.map { news -> news.imgUrl })
        }
        load {
            try {
                val fileName = "baike/dog/dis/1.html"
                val baseUri = "file:///android_asset/$fileName"
                Jsoup.parse(requireContext().assets.open(fileName), "UTF-8", baseUri)
            } catch (e: Exception) {
                null
            }
        }.then {
            adapterBaiKe.updateData(it.parsePetBaiKe().shuffled().take(5))
        }
        // Requests page 1 with 20 items for the given keyword and sort argument, then shows five
        // of them at random.
        RetrofitManager.loadProductList(
            1,
            20,
            "狗粮猫粮",
            "new"
        ) {
            adapterHaoPing.updateData(it.shuffled().take(5))
        }
    }

    override fun setListener() {
        mineToggle.setListener()
        requireView().titleBar.leftImageButton.setOnClickListener {
            requireView().drawerLayout.openDrawer(Gravity.START)
        }
        requireView().mRefreshLayout.setOnRefreshListener {
            // A fresh empty list is needed here because loadData appends to imageNews rather than
            // replacing it.
            imageNews = mutableListOf()
            loadData()
            it.finishRefresh()
        }
        requireView().hhlHeader.setOnBannerListener {
            // The position indexes imageNews because the banner images were set from this same
            // list, in the same order. During a refresh the list stays empty until the reload sets
            // the new images, so a tap on an old image then is ignored.
            val data = imageNews.getOrNull(it) ?: return@setOnBannerListener
            ARouterUtil.toPetBaiKeDetailActivity(data.artUrl, data.title)
        }

        requireView().hhlHeader.setOnTipsListener {
        }

        //分类
        requireView().tvPetType.setOnClickListener {
            // The tapped label's text is passed along as the second argument.
            ARouterUtil.toContainerActivity(
                ARouterUtil.FRAGMENT_PET_TYPE,
                requireView().tvPetType.text.toString()
            )
        }
        //宠物百科
        requireView().tvPetBaiKe.setOnClickListener {
            ARouterUtil.toContainerActivity(
                ARouterUtil.FRAGMENT_PET_BAIKE, requireView().tvPetBaiKe.text.toString(),
                Bundle().apply { putString("baikeType", "fd") }
            )
        }
        //宠物训练
        requireView().tvPetXunLian.setOnClickListener {
            // The "lftr" and "dis" values passed below match the asset folder names that loadData
            // reads from.
            ARouterUtil.toContainerActivity(
                ARouterUtil.FRAGMENT_PET_BAIKE, requireView().tvPetXunLian.text.toString(),
                Bundle().apply { putString("baikeType", "lftr") }
            )
        }
        //宠物饲养
        requireView().tvPetYangHu.setOnClickListener {
            ARouterUtil.toContainerActivity(
                ARouterUtil.FRAGMENT_PET_BAIKE, requireView().tvPetYangHu.text.toString(),
                Bundle().apply { putString("baikeType", "dis") }
            )
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // Forwarded so the drawer's subscriptions are set up along with the fragment's own.
        mineToggle.initLiveDataBus()
    }

    override fun getLayoutId() = R.layout.fragment_home

}
