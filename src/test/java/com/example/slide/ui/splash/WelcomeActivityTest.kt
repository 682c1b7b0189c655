/*
 * Checks the welcome screen's first-run consent, the skip on later launches, and the policy links.
 * Every launch through welcome() also drains the main looper, so work the screen posted during
 * start-up has run before any assertion. Preferences written by a Start click persist for the rest
 * of that test, which is what the second-launch test relies on.
 */
package com.example.slide.ui.splash

import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.example.slide.ui.home.MainActivity
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {
    /**
     * Idling after setup lets the screen settle. Without it the assertions would see whatever
     * state the screen has before its posted work runs.
     */
    private fun welcome() = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun consentRevealsStartWhichOpensHome() {
        val activity = welcome()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.appCompatImageButton).visibility)
        val start = activity.findViewById<View>(R.id.btn_start)
        assertEquals(View.VISIBLE, start.visibility)

        // Start records a positive first-open time and the consent flag, then finishes and opens
        // home.
        start.performClick()
        val prefs = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
        assertTrue(prefs.getLong("open_app_first_time", 0) > 0)
        assertTrue(prefs.getBoolean("term_and_condition_id", false))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLaunchAfterStartOpensHomeAndKeepsTheFirstOpenTime() {
        welcome().findViewById<View>(R.id.btn_start).performClick()
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_pref", Context.MODE_PRIVATE)
        // The second launch can then be checked for leaving this known value unchanged.
        prefs.edit().putLong("open_app_first_time", 1000).commit() // as if Start were long ago

        // With consent already stored, the launch finishes itself at once and forwards to home.
        val again = welcome()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(1000L, prefs.getLong("open_app_first_time", 0))
    }

    @Test
    fun privacyAndTermsOpenTheirPages() {
        val activity = welcome()
        activity.findViewById<View>(R.id.btn_privacy_policy).performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, privacy.component!!.className)
        activity.findViewById<View>(R.id.btn_term_of_use).performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(TermOfUseActivity::class.java.name, terms.component!!.className)

        // The captured intents are replayed into real activities. lastLoadedUrl is the URL last
        // passed to the WebView, here an asset page.
        val page = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, privacy).setup().get()
        assertEquals("file:///android_asset/privacy_policy.html",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        page.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(page.isFinishing)
        val termsPage = Robolectric.buildActivity(TermOfUseActivity::class.java, terms).setup().get()
        assertEquals("file:///android_asset/terms_of_use.html",
            shadowOf(termsPage.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
