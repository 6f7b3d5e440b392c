/*
 * Pet category grid filled from HTML pages bundled in assets. loadData builds the path from
 * petType and the current page, parses it with Jsoup and passes the result through parsePetType to
 * refreshData. The list is shown as a three-column grid, and tapping a cell opens the detail
 * screen with that category's detailUrl and name.
 */
package com.syrifen.template.ui.type

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.syrifen.template.R
import com.syrifen.template.adapter.PetTypeAdapter
import com.syrifen.template.ext.parsePetType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.template.common.base.BaseListFragment
import com.template.common.data.net.PetType
import com.template.common.ext.load
import com.template.common.ext.sp
import com.template.common.ext.then
import com.template.user.utils.ARouterUtil

import org.jsoup.Jsoup

/**
 * 宠物類別 - 的子类
 *
 */
class PetTypeChildFragment : BaseListFragment() {
    private var petType: String? = null

    override fun initAdapter() = PetTypeAdapter(requireContext())

    override fun initArguments() {
        super.initArguments()
        // Stays null when no argument is given; loadData then falls back to "dog".
        petType = arguments?.getString("petType")
    }

    override fun initView(view: View) {
        super.initView(view)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        recyclerView.setPadding(8.sp, 0, 8.sp, 0)
        // The column count here and the span count in the spacing decoration must match, or
        // spacing is computed for the wrong columns.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, 8.sp, false))
    }

    override fun onItemChildClick(view: View?, position: Int) {

    }

    override fun onItemClick(view: View?, position: Int) {
        val type = adapter.datas[position] as PetType
        ARouterUtil.toPetTypeDetailActivity(type.detailUrl, type.name)
    }

    /** 从 assets 中读取本地 html 并解析出宠物类别 */
    override fun loadData() {
        super.loadData()
        load {
            try {
                // For petType "cat" on page 2 this gives "pet-all/cat/2.html"; paging walks
                // numbered files.
                val url = "pet-all/${petType ?: "dog"}/$page.html"
                // The base URI lets Jsoup resolve relative links against the asset folder.
                val baseUri = "file:///android_asset/$url"
                val inputStream = requireContext().assets.open(url)
                Jsoup.parse(inputStream, "UTF-8", baseUri)
            } catch (e: Exception) {
                null
            }
        }.then {
            refreshData(it.parsePetType())
        }
    }

    companion object {
        fun getInstance(petType: String): PetTypeChildFragment {
            val fragment = PetTypeChildFragment()
            val args = Bundle()
            args.putString("petType", petType)
            fragment.arguments = args
            return fragment
        }
    }
}
