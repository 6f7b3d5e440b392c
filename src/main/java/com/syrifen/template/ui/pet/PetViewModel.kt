/*
 * Keeps the selected pet in LiveData, and petId gives its id, or -1 when the pet or its id is
 * null.
 */
package com.syrifen.template.ui.pet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.template.common.data.db.Pet

class PetViewModel : ViewModel() {

    val petLiveData = MutableLiveData<Pet>()

    val petId: Long get() {
        petLiveData.value?.let {
            return it.id?:-1
        }
        return -1
    }

}
