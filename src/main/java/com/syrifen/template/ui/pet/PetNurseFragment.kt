/*
 * Lists the care records for the pet selected in the parent fragment's PetViewModel. loadData
 * reruns whenever the selected pet changes or the edit screen posts a save or delete event, and
 * each run replaces the whole list. Tapping a row opens that record for editing, and the floating
 * button opens a blank one for the current pet. Pull-to-refresh and load-more are turned off.
 */
package com.syrifen.template.ui.pet

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.syrifen.template.R
import com.syrifen.template.adapter.PetNurseAdapter
import com.syrifen.template.ext.addDivider
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseListFragment
import com.template.common.data.db.Pet
import com.template.common.data.db.PetNurse
import com.template.common.ext.load
import com.template.common.ext.then
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.common.utils.LiveDataBusKeys
import com.template.user.utils.ARouterUtil

class PetNurseFragment : BaseListFragment() {

    private lateinit var petViewModel: PetViewModel

    override fun initView(view: View) {
        super.initView(view)
        // The ViewModel is scoped to the parent fragment, so this list shares the selected pet
        // with anything else that uses that parent's PetViewModel.
        petViewModel = ViewModelProviders.of(requireParentFragment()).get(PetViewModel::class.java)
        fabCreate.visibility = View.VISIBLE
        fabCreate.setImageResource(R.drawable.ic_create_nurse)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        recyclerView.addDivider(requireContext(), R.drawable.shape_divider_1dp)
    }

    override fun initAdapter(): BaseRecyclerAdapter<*> {
        return PetNurseAdapter(requireContext())
    }

    override fun onItemClick(v: View, position: Int) {
        // Rows hold PetNurse items; the record's own petId is passed so an edit stays linked to
        // its original pet.
        val nurse = adapter.datas[position] as PetNurse
        ARouterUtil.toPetNurseCreateActivity(nurse, nurse.petId)
    }

    override fun onItemChildClick(v: View, position: Int) {
    }

    override fun initLiveDataBus() {
        super.initLiveDataBus()
        // Save and delete events both trigger a full reload; the posted value is not used.
        LiveDataBus.get().with(LiveDataBusKeys.PET_NURSE_CREATE_SUCCESS, Boolean::class.java).observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                loadData()
            }
        })
        LiveDataBus.get().with(LiveDataBusKeys.PET_NURSE_DELETE_SUCCESS, Long::class.java).observe(this, object : Observer<Long> {
            override fun onChanged(t: Long?) {
                loadData()
            }
        })
        // Selecting another pet reloads the list for that pet.
        petViewModel.petLiveData.observe(this, object : Observer<Pet> {
            override fun onChanged(t: Pet?) {
                loadData()
            }
        })
    }

    override fun setListener() {
        super.setListener()
        fabCreate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The current petId goes to the edit screen as is, so with no pet selected it
                // receives -1.
                ARouterUtil.toPetNurseCreateActivity(null, petViewModel.petId)
            }
        })
    }

    override fun loadData() {
        super.loadData()
        // -1 means no pet is selected, so the list is cleared without querying the database.
        if (petViewModel.petId == -1L) {
            refreshData(emptyList())
            return
        }
        // The loaded records replace the adapter contents through refreshData.
        load { DBDataManager.loadPetNurseByPetId(petViewModel.petId) }.then { data: List<PetNurse> ->
            refreshData(data)
        }
    }
}
