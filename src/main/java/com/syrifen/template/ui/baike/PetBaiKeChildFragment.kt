/*
 * Shows one page of pet encyclopedia entries for a single pet type and category, read from bundled
 * HTML files and parsed into a list. getInstance stores both keys in the arguments, initArguments
 * reads them back, and loadData combines them with the base class's page to open and parse one
 * asset file inside load. The parsed result goes through parsePetBaiKe into refreshData. Tapping a
 * row opens the detail screen with that entry's article URL and title.
 */
package com.syrifen.template.ui.baike

import android.os.Bundle
import android.view.View
import com.syrifen.template.R
import com.syrifen.template.adapter.PetBaiKeAdapter
import com.syrifen.template.ext.addDivider
import com.syrifen.template.ext.parsePetBaiKe
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.net.PetBaiKe
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.user.utils.ARouterUtil
import org.jsoup.Jsoup

class PetBaiKeChildFragment : BaseListFragment() {

    /**
     * Null until initArguments runs; loadData then falls back to "dog".
     */
    private var petType: String? = null
    /**
     * Null until initArguments runs; loadData then falls back to "fd".
     */
    private var baikeType: String? = null

    companion object {
        /**
         * Both values travel in the arguments bundle, so they are kept when the fragment is
         * recreated; initArguments reads them back under the same keys.
         */
        fun getInstance(petType: String, baikeType: String): PetBaiKeChildFragment {
            val fragment = PetBaiKeChildFragment()
            val bundle = Bundle()
            bundle.putString("petType", petType)
            bundle.putString("baikeType", baikeType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initArguments() {
        super.initArguments()
        petType = arguments?.getString("petType")
        baikeType = arguments?.getString("baikeType")
    }

    override fun initView(view: View) {
        super.initView(view)
        recyclerView.addDivider(requireContext(), R.drawable.shape_divider_1dp)
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return PetBaiKeAdapter(requireContext())
    }

    override fun onItemClick(view: View?, position: Int) {
        // The cast assumes every item in the adapter is a PetBaiKe.
        val baike = adapter.datas[position] as PetBaiKe
        ARouterUtil.toPetBaiKeDetailActivity(baike.artUrl, baike.title)
    }

    override fun onItemChildClick(view: View?, position: Int) {
    }

    override fun loadData() {
        super.loadData()
        // Pages are bundled as HTML files under assets/baike/<petType>/<baikeType>/<page>.html
        load {
            try {
                // For example, petType "cat", a null baikeType and page 2 give
                // "baike/cat/fd/2.html".
                val path = "baike/${petType ?: "dog"}/${baikeType ?: "fd"}/$page.html"
                val url = "file:///android_asset/${path}"
                // If the page file is missing, this throws; the catch below turns that into null,
                // so the then block gets null instead of the screen crashing.
                val inputStream = requireContext().assets.open(path)
                Jsoup.parse(inputStream, "UTF-8", url)
            } catch (e: Exception) {
                null
            }
        }.then {
            refreshData(it.parsePetBaiKe())
        }
    }
}
