/*
 * Shows PermissionDialogFragment over MainActivity and checks its two buttons: open settings
 * starts the system app-details screen for this package and closes the dialog, while quit only
 * closes it. Activities started before the click are drained in show, so a later
 * nextStartedActivity returns only what the button started.
 */
package app.ui.dialogs

import android.os.Looper
import android.provider.Settings
import android.view.View
import com.example.slide.ui.home.MainActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionDialogFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun show(): Pair<MainActivity, PermissionDialogFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = PermissionDialogFragment()
        dialog.show(activity.supportFragmentManager, "permission")
        // Runs the show transaction so that requireView returns the dialog's layout.
        shadowOf(Looper.getMainLooper()).idle()
        // screens the app itself opened at start
        while (shadowOf(app).nextStartedActivity != null) continue
        return activity to dialog
    }

    @Test
    fun openSettingsShowsThisAppsDetails() {
        val (activity, dialog) = show()
        // The idle after the click lets the dismissal finish before the fragment lookup.
        dialog.requireView().findViewById<View>(R.id.btn_open_settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data is a package: URI naming this app, which makes Settings open this app's own
        // page.
        assertEquals("package:" + app.packageName, settings.dataString)
        assertNull(activity.supportFragmentManager.findFragmentByTag("permission"))
    }

    @Test
    fun quitOnlyCloses() {
        val (activity, dialog) = show()
        // the extra hint shows only before Android 11
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.tv_description2).visibility)
        dialog.requireView().findViewById<View>(R.id.btn_quit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("permission"))
        // A null result means nothing was started after the drain in show.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
