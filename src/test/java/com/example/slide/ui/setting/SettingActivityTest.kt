/*
 * Drives the settings screen and the more-apps screen, clicking their buttons and reading back,
 * through the activity shadow, the intents each click started. A package-manager shadow is applied
 * to every test in the class. Under it the installed-app probe fails for any package that the
 * manifest's <queries> does not name, so promoted-app rows react to installation as they would on
 * newer Android. Preference and package state is set before open() builds the screen that has to
 * reflect it.
 */
package com.example.slide.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.about.AboutActivity
import com.example.slide.ui.more.MoreAppActivity
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.example.slide.ui.vip.VipActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager
import org.xmlpull.v1.XmlPullParser

/** Settings and More apps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SettingActivityTest.VisibleInstalledPackagesOnly::class])
class SettingActivityTest {
    /**
     * Robolectric answers the installed-app probe (getPackageGids) for any name; Android 11+ answers only for installed
     * apps that the app's manifest names in its <queries>.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class VisibleInstalledPackagesOnly : ShadowApplicationPackageManager() {
        /**
         * Reads the app's manifest on every call and collects the android:name of each <package>
         * start tag. A name that is not collected throws NameNotFoundException. A collected name
         * that is not installed also throws, from getPackageInfo. Only a name that is both queried
         * and installed returns, with an empty gid array.
         */
        @Implementation
        override fun getPackageGids(packageName: String): IntArray {
            val app = RuntimeEnvironment.getApplication()
            val manifest = app.assets.openXmlResourceParser("AndroidManifest.xml")
            // generateSequence ends at the first null, so takeIf turns END_DOCUMENT into the end
            // of the sequence. filter and map run lazily for each event before the next next()
            // call, so manifest.name and the attribute read belong to the current tag.
            val queried = generateSequence { manifest.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
                .filter { it == XmlPullParser.START_TAG && manifest.name == "package" }
                .map { manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name") }.toList()
            if (packageName !in queried) throw PackageManager.NameNotFoundException(packageName)
            // Called only for its exception, which rejects a queried package that is not
            // installed.
            app.packageManager.getPackageInfo(packageName, 0)
            return IntArray(0)
        }
    }

    private val settings = SettingActivity::class.java
    private val moreApps = MoreAppActivity::class.java
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() runs the lifecycle through resume and makes the window visible, so views are laid
     * out and listeners attached before a test clicks anything.
     */
    private fun open(screen: Class<out Activity>) = Robolectric.buildActivity(screen).setup().get()

    /**
     * Each call pops one started intent, so every click must be checked in the order it happened.
     * A click that starts nothing would return null here.
     */
    private fun Activity.clickAndGetStarted(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun buttonsOpenTheirScreensRateAndShare() {
        val activity = open(settings)
        // component!! fails the test if the click started an intent that names no screen class.
        assertEquals(VipActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_become_vip).component!!.className)
        assertEquals(PrivacyPolicyActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_privacy_policy).component!!.className)
        assertEquals(TermOfUseActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_term_of_use).component!!.className)
        assertEquals(AboutActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_about).component!!.className)
        // The rate button's URI is built from the app's own package name.
        assertEquals("market://details?id=${app.packageName}", activity.clickAndGetStarted(R.id.btn_rate_us).dataString)
        // The share click starts a chooser, and the ACTION_SEND intent is nested under
        // EXTRA_INTENT, so it is unwrapped before its action and text are checked.
        @Suppress("DEPRECATION")
        val share = activity.clickAndGetStarted(R.id.btn_share_app).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Native graphics mode makes draw() paint real pixels. A centre pixel unlike the box's
     * background colour then shows that the icon actually renders.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theVipSectionShowsItsIconAndHidesForVipUsers() {
        val box = open(settings).findViewById<View>(R.id.layout_vip)
        assertEquals(View.VISIBLE, box.visibility)
        val icon = box.findViewById<View>(R.id.appCompatImageView)
        // The bitmap takes the laid-out icon size, so this depends on setup() having measured the
        // view. A zero width or height would make createBitmap throw.
        val drawn = Bitmap.createBitmap(icon.width, icon.height, Bitmap.Config.ARGB_8888).also { icon.draw(Canvas(it)) }
        assertNotEquals((box.background as ColorDrawable).color, drawn.getPixel(icon.width / 2, icon.height / 2))
        // Each key is set alone after clear(), so any one of the three must hide the section.
        // commit() writes synchronously, so the next screen reads the new value.
        for (key in listOf("key_vip", "vip_monthly", "vip_yearly")) {
            app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().clear().putBoolean(key, true).commit()
            assertEquals(View.GONE, open(settings).findViewById<View>(R.id.layout_vip).visibility)
        }
    }

    /** On this screen the list begins less than its height above the bottom. */
    @Test
    @Config(qualifiers = "hdpi")
    fun promotedAppsNotInstalledShowAndOpenTheirStorePage() {
        // The probe counts this package as installed only because the shadow finds it in the
        // manifest's <queries>. The expected result is one hidden row between two visible ones.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.slideshow.photomusic.videocutter" })
        // Both screens show the same promoted list, so the same checks run on each.
        for ((screen, list) in listOf(settings to R.id.recycler_more_app, moreApps to R.id.recycler_app)) {
            val activity = open(screen)
            val rows = activity.findViewById<RecyclerView>(list)
            // childCount counts only attached rows, which is why the test fixes the density.
            assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), (0 until rows.childCount).map { rows.getChildAt(it).visibility })
            // The first row's install button opens the store page of that row's app.
            rows.getChildAt(0).findViewById<View>(R.id.btn_install).performClick()
            assertEquals("market://details?id=com.slideshow.photomusic.photoeditor", shadowOf(activity).nextStartedActivity.dataString)
        }
        // The settings section stays visible because some promoted apps are still not installed.
        assertEquals(View.VISIBLE, open(settings).findViewById<View>(R.id.layout_more_app).visibility)
        val more = open(moreApps)
        more.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(more.isFinishing)
    }
}
