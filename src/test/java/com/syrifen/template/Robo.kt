package com.syrifen.template

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.tools.ToastUtils
import com.zhetaoke.stub.ProductServer
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helpers: ARouter's static state, the main looper and the screens the app opens. */
object Robo {
    val app get() = RuntimeEnvironment.getApplication()

    /** The product service's stand-in; RetrofitManager takes its URL from product.url. */
    var server: ProductServer = ProductServer(0).also { System.setProperty("product.url", it.url()) }

    /**
     * ARouter inits once per class loader; each test's Application gets it again. ToastUtils drops a
     * toast within 1.5 s of the last one, a previous test's included.
     */
    fun resetRouter() {
        ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(app)
        ToastUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(null, 0)
    }

    /** Starts the manifest's LAUNCHER activity. */
    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        return Robolectric.buildActivity(cls, intent.setClassName(app, info.name)).setup().visible().get()
    }

    /** Taps the main tab at [index]. */
    fun tab(a: Activity, index: Int) =
        views(a.findViewById(R.id.mMagicIndicator)).filterIsInstance<CommonPagerTitleView>()[index].performClick()

    /** Runs the main looper (its clock keeping pace) until [done] holds or five seconds pass. */
    fun waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** Starts the activity that the app asked for last (ARouter and startActivity land here). */
    fun started(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("nothing started")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    /** The shown views under [view], itself first. */
    fun views(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }
}
