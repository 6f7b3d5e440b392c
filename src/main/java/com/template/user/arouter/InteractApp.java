package com.template.user.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the app module hands to the user module (registered at ARouterUtil.PROVIDER_INTERACT_APP).
 */
public interface InteractApp extends IProvider {

    /** Path of the app config, relative to the service's base URL. */
    String getAppConfigUrl();

    String getVersionName();
}
