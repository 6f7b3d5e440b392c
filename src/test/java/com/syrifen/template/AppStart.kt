/*
 * Runs the whole app under Robolectric on a 360x640 dp xhdpi screen with native graphics. It
 * resets ARouter, starts the launcher activity and lets the main looper run for five seconds. It
 * then prints the visible texts and draws the decor view into a PNG. main runs this test through
 * JUnitCore and exits with 0 or 1.
 */
package com.syrifen.template

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app under Robolectric, prints the texts on screen and saves target/screenshot.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        Robo.resetRouter()
        val activity = Robo.launch()
        val decor = activity.window.decorView
        Robo.waitFor { false } // lets the pages load for five seconds
        Robo.texts(decor).filter { it.isNotBlank() }.forEach { println(it) }
        // The bitmap takes the decor view's laid-out size. Native graphics mode is what makes draw
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Failures are printed as stack traces, and the exit code tells a script whether the
            // run passed.
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
