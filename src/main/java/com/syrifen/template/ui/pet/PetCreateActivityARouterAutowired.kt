/*
 * Injects PetCreateActivity's pet from the intent's serializable 'pet' extra; with no extra, pet
 * becomes null.
 */
package com.syrifen.template.ui.pet

import com.alibaba.android.arouter.facade.template.ISyringe
import com.template.common.data.db.Pet

class `PetCreateActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as PetCreateActivity
        substitute.pet = substitute.intent.getSerializableExtra("pet") as Pet?
    }
}
