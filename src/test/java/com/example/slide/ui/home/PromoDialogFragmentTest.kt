/*
 * Drives PromoDialogFragment inside a real MainActivity under Robolectric. It checks that the
 * install button opens the item's link and that the close button removes the dialog from the
 * fragment manager. The show helper sets up the activity, attaches the dialog under the tag
 * "promo" with the given arguments, and idles the main looper so the commit runs before any test
 * calls requireView. Each test idles again after close so the dismissal's transaction finishes
 * before the tag lookup.
 */
package com.example.slide.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.model3.PromoItem
import app.ui.dialogs.PromoDialogFragment
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromoDialogFragmentTest {
    /**
     * Only the title, text and link are filled in; the tests read back just the title and the
     * link.
     */
    private val item = PromoItem("Photo Editor", "Edit your photos", "market://details?id=com.example.editor",
        "", 0, 0, "", 0)

    private fun show(arguments: Bundle = bundleOf("dialog" to item)): Pair<MainActivity, PromoDialogFragment> {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = PromoDialogFragment().apply { this.arguments = arguments }
        dialog.show(home.supportFragmentManager, "promo")
        // Without idling, show's fragment commit stays queued, the dialog has no view yet, and
        // requireView throws.
        shadowOf(Looper.getMainLooper()).idle()
        return home to dialog
    }

    @Test
    fun installOpensThePromotedAppsStorePageAndCloseDismisses() {
        val (home, dialog) = show()
        assertEquals("Photo Editor", dialog.requireView().findViewById<TextView>(R.id.tv_title).text)
        dialog.requireView().findViewById<View>(R.id.btn_install).performClick()
        // Takes the next intent the activity's shadow recorded as started, which is the one fired
        // by the install click.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(item.link, opened.dataString)

        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("promo"))
    }

    @Test
    fun withoutAPromoItemTheDialogStillCloses() {
        // An empty Bundle has no "dialog" key, so this runs the close path with no PromoItem at
        // all.
        val (home, dialog) = show(Bundle())
        dialog.requireView().findViewById<View>(R.id.btn_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("promo"))
    }
}
