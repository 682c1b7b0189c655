/*
 * Checks InvalidInstalledActivity's hold on MyApplication.adsBlocked and its two buttons. Setting
 * it up turns the flag on, the store button fires a market link for the app's own package, back
 * finishes it, and pausing and stopping it clears the flag.
 */
package com.example.slide.ui.invalidinstall

import android.view.View
import com.example.slide.MyApplication
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InvalidInstalledActivityTest {
    @Test
    fun adsAreBlockedWhileItShowsAndBackClosesIt() {
        val controller = Robolectric.buildActivity(InvalidInstalledActivity::class.java).setup()
        assertTrue(MyApplication.instance.adsBlocked)
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_go_to_store).performClick()
        assertEquals("market://details?id=${activity.packageName}",
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
        // Under Robolectric, finish alone does not move the controller through pause and stop, so
        // the test drives those steps before checking that the flag is off.
        controller.pause().stop()
        assertFalse(MyApplication.instance.adsBlocked)
    }
}
