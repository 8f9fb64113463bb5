/*
 * Runs the launch against the stub server on port 8080, which is also NetRepository's default
 * server, with recovery.server pointed at it. The package manager's launch intent is handed to
 * SplashInitActivity, which is built through setup. Its decor view, then every dialog Robolectric
 * recorded as shown, goes to save. save draws each root into a bitmap, writes it as a PNG and
 * prints what texts collects by walking the view tree depth first.
 */
package com.mz.recovery.la

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mz.recovery.la.ui.SplashInitActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File

/**
 * The README's start command (not part of the test suite): the server stand-in on this machine,
 * then the launcher through the real App and manifest as a first-time user. Each window shown is
 * saved as a PNG under target/start/ and its texts are printed.
 */
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp : AppTest() {

    private val out = File("target/start").apply { mkdirs() }

    private fun save(name: String, root: View) {
        // A dialog's decor view can still have zero size here, and a bitmap needs a non-zero size.
        // So it is measured to the screen's width exactly and at most the screen's height, then
        // laid out.
        if (root.width == 0) {
            val metrics = root.resources.displayMetrics
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $name (${File(out, "$name.png").path})")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val server = StubServer.start(8080)
        System.setProperty("recovery.server", "http://localhost:${server.port()}/")
        try {
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(SplashInitActivity::class.java, launch).setup().get()
            idle()
            save("1-launcher-" + activity.javaClass.simpleName, activity.window.decorView)
            // Numbering from 2 puts the dialogs after the launcher's 1- file, in the order they
            // were shown.
            ShadowDialog.getShownDialogs().forEachIndexed { i, dialog ->
                save("${i + 2}-dialog-" + dialog.javaClass.simpleName, dialog.window!!.decorView)
            }
        } finally {
            server.stop()
        }
    }
}
