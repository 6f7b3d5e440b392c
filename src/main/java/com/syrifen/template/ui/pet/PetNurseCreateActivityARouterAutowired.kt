/*
 * Fills PetNurseCreateActivity's petNurse and petId from the launching intent's "petNurse" and
 * "petId" extras.
 */
package com.syrifen.template.ui.pet

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.data.db.PetNurse

// ARouter locates this injector by the class name "<target>$$ARouter$$Autowired"
class `PetNurseCreateActivity$$ARouter$$Autowired` : ISyringe {
    //声明一个 Service 变量
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PetNurseCreateActivity
        // A missing "petNurse" extra gives null, which puts the activity in create mode; a missing
        // "petId" leaves its current value of -1.
        substitute.petNurse = substitute.intent.getSerializableExtra("petNurse") as PetNurse?
        substitute.petId = substitute.intent.getLongExtra("petId", substitute.petId)
    }
}
