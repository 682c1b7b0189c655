/*
 * Exercises AppOpenManager, which shows an app-open ad when the app comes back to the foreground
 * and otherwise asks for one to load. Most tests build a manager directly, set a ready ad and its
 * load time on private fields through reflection, and then call onActivityResumed and onStart to
 * act out a return. A non-null loadCallback is taken as proof that a load was requested. Consent
 * is steered through ConsentInformation.nextStatus and set back to not-required after every test.
 * Two tests use the application's own lazily created manager to cover the real lifecycle and
 * network paths.
 */
package com.example.slide.ads

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import app.ads.AdConfig
import app.network.NetworkState
import com.example.slide.MyApplication
import com.example.slide.ui.home.MainActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppOpenManagerTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
    /**
     * One hour in milliseconds.
     */
    private val hour = 3600_000L

    /** An ad as if one had filled (the stand-in never fills): remembers whether it was shown. */
    private class LoadedAd : AppOpenAd() {
        /**
         * Set by show, so a test can read whether the manager displayed this ad.
         */
        var shown = false
        private var callback: FullScreenContentCallback? = null
        /**
         * Keeps the callback that the manager installs, so getFullScreenContentCallback returns
         * it.
         */
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback) { this.callback = callback }
        override fun getFullScreenContentCallback() = callback
        override fun show(activity: Activity) { shown = true }
    }

    /**
     * Opens a private field by name. A renamed field in AppOpenManager breaks these tests only at
     * run time.
     */
    private fun AppOpenManager.field(name: String) =
        AppOpenManager::class.java.getDeclaredField(name).apply { isAccessible = true }

    private fun consent(status: Int) {
        // The update request applies nextStatus. The empty lambdas ignore both success and
        // failure.
        ConsentInformation.nextStatus = status
        UserMessagingPlatform.getConsentInformation(app)
            .requestConsentInfoUpdate(null, ConsentRequestParameters.Builder().build(), {}, {})
    }

    @After
    fun consentNotRequired() = consent(ConsentInformation.CONSENT_STATUS_NOT_REQUIRED)

    /** Comes back to the foreground holding a fresh ad, with these preferences. */
    private fun shownOnReturn(blocked: Boolean = false, edit: SharedPreferences.Editor.() -> Unit = {}): Boolean {
        // Clears every preference and puts the first open two hours back, so the default case is
        // past the trial. edit then layers each case's values on top before the commit.
        prefs.edit().clear().putLong("open_app_first_time", System.currentTimeMillis() - 2 * hour).apply(edit).commit()
        app.adsBlocked = blocked
        val manager = AppOpenManager(app)
        val ad = LoadedAd()
        manager.field("appOpenAd").set(manager, ad)
        // A load time of now keeps the ad fresh, so only the preferences and adsBlocked decide
        // whether it shows.
        manager.field("loadTime").setLong(manager, System.currentTimeMillis())
        // The resumed activity gives the manager something to show on, and onStart acts out the
        // return.
        manager.onActivityResumed(Robolectric.buildActivity(Activity::class.java).setup().get())
        manager.onStart()
        return ad.shown
    }

    @Test
    fun anAdShowsOnlyAfterTheTrialToNonVipUsersAndAfterBothIntervals() {
        val now = System.currentTimeMillis()
        assertTrue(shownOnReturn())
        // A first open of now falls inside the trial.
        assertFalse(shownOnReturn { putLong("open_app_first_time", now) })
        assertFalse(shownOnReturn(blocked = true))
        assertFalse(shownOnReturn { putBoolean("key_vip", true) })
        assertFalse(shownOnReturn { putBoolean("vip_monthly", true) })
        assertFalse(shownOnReturn { putBoolean("vip_yearly", true) })
        // A display timestamp of now falls inside its interval. The last case puts both timestamps
        // one second past their intervals, so the ad shows again.
        assertFalse(shownOnReturn { putLong("app_open_ad_display", now) })
        assertFalse(shownOnReturn { putLong("interstitial_display", now) })
        assertTrue(shownOnReturn {
            putLong("app_open_ad_display", now - AdConfig.appOpenIntervalMs - 1000)
            putLong("interstitial_display", now - AdConfig.interstitialIntervalMs - 1000)
        })
    }

    @Test
    fun withoutAnAdReturningLoadsOneOnlyWhenConsentAllows() {
        consent(ConsentInformation.CONSENT_STATUS_REQUIRED)
        val manager = AppOpenManager(app)
        manager.onStart()
        // While consent is required, no load is requested.
        assertNull(manager.field("loadCallback").get(manager))
        consent(ConsentInformation.CONSENT_STATUS_OBTAINED)
        manager.onStart()
        assertNotNull(manager.field("loadCallback").get(manager))
        // no ad fills here
        assertNull(manager.field("appOpenAd").get(manager))
    }

    @Test
    fun anAdOlderThanFourHoursIsReplacedOnReturn() {
        consent(ConsentInformation.CONSENT_STATUS_OBTAINED)
        val manager = AppOpenManager(app)
        manager.field("appOpenAd").set(manager, LoadedAd())
        // Five hours is past the four-hour age, so this return requests a fresh ad even though one
        // is held.
        manager.field("loadTime").setLong(manager, System.currentTimeMillis() - 5 * hour)
        manager.onStart()
        assertNotNull(manager.field("loadCallback").get(manager))
    }

    /** The application's own manager, the one registered with the process lifecycle. */
    private fun appsManager(): AppOpenManager {
        // Kotlin keeps a by-lazy property in a field with the $delegate suffix. Reading value
        // creates the manager if nothing has asked for it yet.
        val delegate = MyApplication::class.java.getDeclaredField("appOpenManager\$delegate").apply { isAccessible = true }
        return (delegate.get(app) as Lazy<*>).value as AppOpenManager
    }

    @Test
    fun returningToTheForegroundAsksForAnAdAndAVipUserSeesNone() {
        // Android creates the providers the manifest declares when the process starts; Robolectric does not.
        @Suppress("UNCHECKED_CAST")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            // Creating and attaching each provider runs its onCreate with the provider info from
            // the manifest, as the process start would.
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        consent(ConsentInformation.CONSENT_STATUS_OBTAINED) // as the welcome screen gathered it
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val manager = appsManager()
        fun leaveAndReturn() {
            home.pause().stop()
            // ProcessLifecycleOwner sends its stop only after a short delay. Idling one second
            // lets that delay pass, so the restart counts as a return to the foreground.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            home.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
        prefs.edit().putLong("open_app_first_time", System.currentTimeMillis() - 2 * hour).commit()
        // Clearing loadCallback ensures that a non-null value below comes from this return.
        manager.field("loadCallback").set(manager, null)
        leaveAndReturn()
        // asked for one; the stand-in never fills
        assertNotNull(manager.field("loadCallback").get(manager))
        assertNull(manager.field("appOpenAd").get(manager))

        val ad = LoadedAd()
        manager.field("appOpenAd").set(manager, ad)
        manager.field("loadTime").setLong(manager, System.currentTimeMillis())
        // With key_vip set, the fresh ad stays hidden. Clearing it lets the next return show the
        // same ad.
        prefs.edit().putBoolean("key_vip", true).commit()
        leaveAndReturn()
        assertFalse(ad.shown)
        prefs.edit().putBoolean("key_vip", false).commit()
        leaveAndReturn()
        assertTrue(ad.shown)
    }

    @Test
    fun networkComingBackReloadsTheAd() {
        // With consent required at this point, the app's manager is expected not to have loaded.
        consent(ConsentInformation.CONSENT_STATUS_REQUIRED)
        shadowOf(Looper.getMainLooper()).idle()
        val manager = appsManager()
        assertNull(manager.field("loadCallback").get(manager))

        consent(ConsentInformation.CONSENT_STATUS_OBTAINED)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Calling the one registered network callback acts out connectivity coming back. With
        // consent now obtained, the manager should request an ad.
        shadowOf(connectivity).networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NetworkState.isConnected)
        assertNotNull(manager.field("loadCallback").get(manager))
    }
}
