/*
 * Opens the VIP member screen under Robolectric and checks that pressing btn_cancel starts
 * finishing it.
 */
package com.example.slide.ui.vip

import android.view.View
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VipMemberActivityTest {
    @Test
    fun cancelClosesTheScreen() {
        // setup() takes the activity through create, start and resume before the click.
        val activity = Robolectric.buildActivity(VipMemberActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(activity.isFinishing)
    }
}
