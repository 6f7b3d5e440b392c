/*
 * Copies the petId and petGrow extras from PetGrowCreateActivity's launching intent into its
 * fields when ARouter injects that activity.
 */
package com.syrifen.template.ui.pet

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.data.db.PetGrow

class `PetGrowCreateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PetGrowCreateActivity
        // A missing petId extra keeps the field's current value, which defaults to -1.
        substitute.petId = substitute.intent.getLongExtra("petId", substitute.petId)
        substitute.petGrow = substitute.intent.getSerializableExtra("petGrow") as PetGrow?
    }
}
