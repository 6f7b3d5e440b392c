/*
 * Lists the growth records of the pet held in a PetViewModel shared with the parent fragment, and
 * opens PetGrowCreateActivity to add or edit a record. The list reloads when the selected pet
 * changes or when the editor broadcasts a create or delete on the LiveDataBus. This keeps the list
 * in step with changes made on the other screen.
 */
package com.syrifen.template.ui.pet

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.syrifen.template.R
import com.syrifen.template.adapter.PetGrowAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.db.PetGrow
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.utils.ARouterUtil

class PetGrowFragment : BaseListFragment() {

    private lateinit var petViewModel: PetViewModel

    override fun initView(view: View) {
        super.initView(view)
        // Scoping the ViewModel to the parent fragment rather than to this one means this fragment
        // shares one PetViewModel instance with the parent's other users.
        petViewModel = ViewModelProviders.of(requireParentFragment()).get(PetViewModel::class.java)
        fabCreate.visibility = View.VISIBLE
        fabCreate.setImageResource(R.drawable.ic_create_grow)
        // Pull-to-refresh and paging are both off, so loadData fetches the whole list in one go.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.addDivider(requireContext(), R.drawable.shape_divider_1dp)
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return PetGrowAdapter(requireContext())
    }

    override fun setListener() {
        super.setListener()
        fabCreate.setOnClickListener {
            // Passing null opens the editor in create mode for the current pet.
            ARouterUtil.toPetGrowCreateActivity(null, petViewModel.petId)
        }
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        LiveDataBus.get()
                .with(LiveDataBusKeys.PET_GROW_CREATE_SUCCESS, Boolean::class.java)
                .observe(this, Observer {
                    loadData()
                })
        LiveDataBus.get()
                .with(LiveDataBusKeys.PET_GROW_DELETE_SUCCESS, Long::class.java)
                .observe(this, Observer {
                    loadData()
                })
        // Any change to the selected pet reloads the list for the new petId.
        petViewModel.petLiveData.observe(this, Observer {
            loadData()
        })
    }

    override fun loadData() {
        super.loadData()
        // A petId of -1 means no pet is selected, so the list is cleared instead of queried.
        if (petViewModel.petId == -1L) {
            refreshData(emptyList())
            return
        }
        load { DBDataManager.loadPetGrowByPetId(petViewModel.petId) }.then {
            refreshData(it)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // Opening the editor with this record starts it in edit mode, with the delete button
        // shown.
        val pet = adapter.datas[position] as PetGrow
        ARouterUtil.toPetGrowCreateActivity(pet, pet.petId)
    }

    override fun onItemChildClick(view: View?, position: Int) {
    }
}
