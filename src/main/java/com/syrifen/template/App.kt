package com.syrifen.template

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$app`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$common`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$provider`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$user`
import com.template.common.manager.DatabaseManager
import com.template.user.manager.UserManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // ARouter finds its tables by scanning the APK's dex, which finds nothing where no dex is
        // at hand (Robolectric), so its own group goes in before init and the app's after it.
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(this)
        listOf(`ARouter$$Group$$app`(), `ARouter$$Group$$user`(), `ARouter$$Group$$common`(),
            `ARouter$$Group$$provider`())
            .forEach { ARouter.getInstance().addRouteGroup(it) }
        DatabaseManager.init(this)
        UserManager.init(this)
    }
}
