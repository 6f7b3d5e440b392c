/*
 * Copies the "detailUrl" and "name" string extras from the target activity's intent into its
 * public fields. The target must be a PetBaiKeDetailActivity, or the cast throws; a missing extra
 * leaves the field null.
 */
package com.syrifen.template.ui.baike

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

open class `PetBaiKeDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PetBaiKeDetailActivity
        substitute.detailUrl = substitute.intent.getStringExtra("detailUrl")
        substitute.name = substitute.intent.getStringExtra("name")
    }

}
