/*
 * Supplies the app's InteractApp settings: init does nothing, and the config path and version name
 * are fixed strings.
 */
package com.syrifen.template.arouter

import android.content.Context
import com.template.user.arouter.InteractApp

class InteractAppImpl : InteractApp {

    override fun init(context: Context?) {

    }

    override fun getAppConfigUrl(): String = "82KPP5ha923b66fd0309b18e04afac11d732582df55e6c2/appconfig/hw"

    override fun getVersionName(): String = "V1.1"
}
