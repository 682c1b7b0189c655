/*
 * Opens AboutActivity and checks its buttons. Feedback starts a chooser that wraps a mailto intent
 * addressed to the email the screen shows. Privacy and terms start their own activities by class.
 * Back finishes the screen. A mail app is registered with the shadow package manager, so the test
 * can show that the wrapped intent resolves only to apps that accept mailto sends.
 */
package com.example.slide.ui.about

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun showsTheVersionAndFeedbackMailsTheShownAddress() {
        val activity = about()
        assertEquals("Version 2.0.5", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        val email = activity.findViewById<TextView>(R.id.tv_email).text.toString()

        // a mail app as installed ones declare themselves
        val mailApp = ComponentName("com.example.mail", "com.example.mail.Compose")
        // Registers a component and a SENDTO filter with the mailto scheme, which makes it the
        // only activity the query below may return.
        shadowOf(activity.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(activity.packageManager).addIntentFilterForActivity(mailApp,
            IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })

        activity.findViewById<View>(R.id.btn_feedback).performClick()
        // The started intent is the chooser, so the mail intent is read from its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Resolving the wrapped intent must give only the registered mail component.
        assertEquals(listOf(mailApp), activity.packageManager.queryIntentActivities(mail, 0).map {
            ComponentName(it.activityInfo.packageName, it.activityInfo.name) })
        assertArrayEquals(arrayOf(email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The address appears both in EXTRA_EMAIL and in the mailto data URI.
        assertEquals(Uri.parse("mailto:$email"), mail.data)
        // the screen's own intent is left alone
        assertEquals(null, activity.intent.data)
    }

    @Test
    fun privacyTermsAndBack() {
        val activity = about()
        activity.findViewById<View>(R.id.btn_privacy_policy).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.btn_term_of_use).performClick()
        assertEquals(TermOfUseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.btn_back).performClick()
        // isFinishing shows that back called finish.
        assertTrue(activity.isFinishing)
    }
}
