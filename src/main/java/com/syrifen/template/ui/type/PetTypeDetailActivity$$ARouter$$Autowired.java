/*
 * Reads the "detailUrl" and "name" extras from the activity's launching Intent and assigns them
 * straight to its public fields.
 */
package com.syrifen.template.ui.type;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PetTypeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not a PetTypeDetailActivity.
    PetTypeDetailActivity substitute =PetTypeDetailActivity.class.cast(target);
    substitute.detailUrl = substitute.getIntent().getStringExtra("detailUrl");
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
