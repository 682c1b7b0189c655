/*
 * Boots the app under Robolectric the way a launcher would and records its first screen. start
 * resolves the launcher activity through the package manager, then builds and sets it up. It
 * drains the main looper so posted startup work runs, draws the window's decor view into a bitmap
 * saved as PNG, and prints the application and activity class names. print then walks the view
 * tree depth first and lists each visible non-empty text.
 */
package app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user would (README): the Application from the manifest, then the launcher
 * activity; writes target/screenshots/start.png and prints what shows. Not part of the test suite:
 * run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // When the package manager offers no launch intent, a MAIN/LAUNCHER intent limited to this
        // package is built by hand.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! fails the run if no activity answers the intent.
        val component = app.packageManager.resolveActivity(launch, 0)!!.activityInfo
        val activityClass = Class.forName(component.name).asSubclass(android.app.Activity::class.java)
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views are laid out and have a size.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs the tasks posted during startup, so they show in the screenshot.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        // Needs a laid-out decor view: a width or height of 0 makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/start.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Application: ${app.javaClass.name}")
        println("Screen: ${activity.javaClass.name} -> ${out.path}")
        print(root, "")
    }

    private fun print(view: View, indent: String) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) {
            // A TextView counts as a button if it is a Button or has any click listener, so a
            // plain TextView with setOnClickListener prints as "button".
            val kind = if (view is Button || view.hasOnClickListeners()) "button" else "text"
            println("$indent$kind: ${view.text}")
        }
        // indent is passed on unchanged, so every line prints at the same depth.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }
}
