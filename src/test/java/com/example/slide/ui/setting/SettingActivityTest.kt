package com.example.slide.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.about.AboutActivity
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.example.slide.ui.vip.VipActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Settings and More apps. Their list adapter (ui/apps/AppListAdapter) waits for the merged
 * adapters.MultiActionClickListener (kind 1) and app.draft.ui.DisplayHelpers, so until both are in the build
 * these screens are not and the tests skip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SettingActivityTest.InstalledPackagesOnly::class])
class SettingActivityTest {
    /** Robolectric answers the installed-app probe (getPackageGids) for any name; a device answers only for installed apps. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    class InstalledPackagesOnly : ShadowApplicationPackageManager() {
        @Implementation
        override fun getPackageGids(packageName: String): IntArray {
            RuntimeEnvironment.getApplication().packageManager.getPackageInfo(packageName, 0)
            return IntArray(0)
        }
    }

    private fun screen(name: String): Class<out Activity>? = try {
        @Suppress("UNCHECKED_CAST")
        Class.forName(name) as Class<out Activity>
    } catch (e: ClassNotFoundException) {
        null
    }

    private val settings = screen("com.example.slide.ui.setting.SettingActivity")
    private val moreApps = screen("com.example.slide.ui.more.MoreAppActivity")
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun screensInTheBuild() = assumeTrue(settings != null && moreApps != null)

    private fun open(screen: Class<out Activity>?) = Robolectric.buildActivity(screen).setup().get()

    private fun Activity.clickAndGetStarted(id: Int): Intent {
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun buttonsOpenTheirScreensRateAndShare() {
        val activity = open(settings)
        assertEquals(VipActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_become_vip).component!!.className)
        assertEquals(PrivacyPolicyActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_privacy_policy).component!!.className)
        assertEquals(TermOfUseActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_term_of_use).component!!.className)
        assertEquals(AboutActivity::class.java.name, activity.clickAndGetStarted(R.id.btn_about).component!!.className)
        assertEquals("market://details?id=${app.packageName}", activity.clickAndGetStarted(R.id.btn_rate_us).dataString)
        @Suppress("DEPRECATION")
        val share = activity.clickAndGetStarted(R.id.btn_share_app).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        activity.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theVipSectionHidesForVipUsers() {
        assertEquals(View.VISIBLE, open(settings).findViewById<View>(R.id.layout_vip).visibility)
        for (key in listOf("key_vip", "vip_monthly", "vip_yearly")) {
            app.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().clear().putBoolean(key, true).commit()
            assertEquals(View.GONE, open(settings).findViewById<View>(R.id.layout_vip).visibility)
        }
    }

    @Test
    fun promotedAppsNotInstalledShowAndOpenTheirStorePage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.slideshow.photomusic.videocutter" })
        for ((screen, list) in listOf(settings to R.id.recycler_more_app, moreApps to R.id.recycler_app)) {
            val activity = open(screen)
            val rows = activity.findViewById<RecyclerView>(list)
            assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), (0 until rows.childCount).map { rows.getChildAt(it).visibility })
            rows.getChildAt(0).findViewById<View>(R.id.btn_install).performClick()
            assertEquals("market://details?id=com.slideshow.photomusic.photoeditor", shadowOf(activity).nextStartedActivity.dataString)
        }
        assertEquals(View.VISIBLE, open(settings).findViewById<View>(R.id.layout_more_app).visibility)
        val more = open(moreApps)
        more.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(more.isFinishing)
    }
}
