/*
 * Holds at most one app-open ad for the process, loads it through the Mobile Ads SDK and shows it
 * when the process comes back to the foreground. Activity callbacks keep the latest started or
 * resumed activity as the place to show it. The process lifecycle observer's onStart decides
 * between loading and showing. Showing needs consent, no ad block, no VIP flag, an elapsed trial,
 * and enough time since the last app-open and interstitial displays. When a show ends or fails,
 * the full-screen callback clears the ad, runs onDismissed and starts the next load.
 */
package com.example.slide.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdConfig
import app.ads.ConsentManager
import com.example.slide.MyApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenManager(private val myApplication: MyApplication) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Stays null until a load succeeds. It is cleared after a dismiss or a failed show, so the
     * same ad is never shown twice.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * A new callback is created per load. Any request that succeeds overwrites appOpenAd and
     * loadTime, so the last ad to arrive is the one kept.
     */
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    /**
     * Cleared when any activity is destroyed, not only the stored one. While it is null, onStart
     * shows nothing.
     */
    private var currentActivity: Activity? = null

    /**
     * True from onAdShowedFullScreenContent until dismissal or a failed show; onStart will not
     * show while it is true.
     */
    private var isShowingAd = false

    /**
     * Time of the last successful load in epoch milliseconds, 0 before any load.
     */
    private var loadTime: Long = 0
    /**
     * Runs before the state reset in both the dismissed and the failed-to-show paths, so a caller
     * continues either way.
     */
    var onDismissed: (() -> Unit)? = null
    private val fullScreenCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onDismissed?.invoke()
                appOpenAd = null
                isShowingAd = false
                loadAd()
                super.onAdDismissedFullScreenContent()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                onDismissed?.invoke()
                appOpenAd = null
                isShowingAd = false
                loadAd()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                isShowingAd = true
                // This time is compared with AdConfig.appOpenIntervalMs in onStart to space out
                // later shows.
                myApplication.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                    .edit().putLong("app_open_ad_display", System.currentTimeMillis()).apply()
            }
        }

    init {
        // Tracking begins as soon as the manager is built, so activities resumed before then are
        // not known until their next start or resume.
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Without consent nothing loads, so onStart never finds an ad to show.
        if (!ConsentManager.getInstance(myApplication).canRequestAds()) return
        // Skips loading while a fresh ad is held, so repeated calls from startup, onNetworkStateChanged and
        // dismissal never stack requests.
        if (isAdAvailable()) return

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                appOpenAd = ad
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }
        }

        val request = AdRequest.Builder().build()
        AppOpenAd.load(myApplication, "YOUR_APP_OPEN_AD_UNIT_ID", request, 1, loadCallback!!)
    }

    // A loaded ad is considered usable for four hours
    fun isAdAvailable(): Boolean {
        // 3_600_000 * 4 is 14_400_000 ms, which fits in Int. An ad loaded at time t counts as
        // available through t + 14_399_999.
        return appOpenAd != null && (Date().time - loadTime < 3_600_000 * 4)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) { }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // With no fresh ad loaded, coming to the foreground only starts a load. The ad is shown on a
        // later start.
        if (!isAdAvailable()) loadAd()
        else if (!isShowingAd && isAdAvailable()) {
            // All conditions must hold. Missing timestamps read as 0, so an app that has never
            // shown an app-open or interstitial ad is not held back by those interval checks.
            val canShowAds = myApplication.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .let { sp ->
                    System.currentTimeMillis() - sp.getLong("open_app_first_time", 0) >= AdConfig.vipTrialDurationMs
                            && !MyApplication.instance.adsBlocked
                            && sp.getBoolean("key_vip", false).not()
                            && sp.getBoolean("vip_monthly", false).not()
                            && sp.getBoolean("vip_yearly", false).not()
                            && System.currentTimeMillis() - sp.getLong("app_open_ad_display", 0) > AdConfig.appOpenIntervalMs
                            && System.currentTimeMillis() - sp.getLong("interstitial_display", 0) > AdConfig.interstitialIntervalMs
                }
            if (canShowAds) {
                // With no tracked activity the ad stays held, and a later start can show it.
                currentActivity?.let {
                    // The callback is attached just before showing, so the dismissal and failure
                    // handling applies to this ad.
                    appOpenAd?.fullScreenContentCallback = fullScreenCallback
                    appOpenAd?.show(it)
                }

            }
        }
    }
}
