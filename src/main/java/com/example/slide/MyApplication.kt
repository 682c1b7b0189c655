/*
 * Sets up app-wide services when the process starts. It publishes itself as the static instance,
 * starts draft cleanup in the background, and records purchase-based VIP status in "app_pref". It
 * loads an app-open ad at startup and again on each network change, and creates the shared
 * TrackLoader. It also derives the duration step settings from preferences and schedules the
 * reminder alarm at most once per configured interval. Order matters in onCreate: instance is
 * assigned before the startup coroutine and the connectivity lookup, because both read it.
 */
package com.example.slide

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import com.example.slide.ads.AppOpenManager
import com.example.slide.notify.NotificationReceive
import com.google.android.gms.ads.MobileAds
import app.startup.AdsInitListener
import app.BaseApplication
import app.billing.BillingListener
import app.billing.BillingProductDetails
import app.billing.BillingRepository
import app.config.VideoConfig
import data.DataStore
import db.DurationSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.music2.TrackLoader
import app.network.ConnectivityListener
import app.network.NetworkStateListener
import app.network.NetworkState
import app.notify.AlarmScheduler
import app.notify.ReminderComponent
import storage.StoragePaths
import timber.log.Timber
import java.io.File
import java.util.ArrayList

class MyApplication : BaseApplication(), NetworkStateListener {

    companion object {
        /**
         * Assigned only in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException. The startup coroutine and AppOpenManager both read
         * it.
         */
        lateinit var instance : MyApplication
            private set
    }

    /**
     * None of these three is assigned in this class, so each must already be set when onCreate
     * reaches it. billingRepository is used unguarded right after super.onCreate(), while the
     * other two are read only inside scheduleNotification, whose catch absorbs an access failure.
     */
    lateinit var billingRepository: BillingRepository
    lateinit var notificationSetter: AlarmScheduler
    lateinit var notificationRepository: ReminderComponent

    /**
     * AppOpenManager.onStart reads this; while true, no app-open ad is shown.
     */
    var adsBlocked = false

    /** Settings new videos and copied drafts start with. */
    val videoConfig = VideoConfig()

    /**
     * Building the manager registers its activity and process lifecycle observers. The first
     * access happens inside a Main coroutine launched from onCreate or onNetworkStateChanged, so
     * registration happens on the main thread.
     */
    private val appOpenManager by lazy { AppOpenManager(this) }

    val dataStore = DataStore()

    /**
     * Each network change posts another load attempt. loadAd returns early without ad consent or
     * while a fresh ad is held.
     */
    override fun onNetworkStateChanged() {
        CoroutineScope(Dispatchers.Main).launch {
            appOpenManager.loadAd()
        }
    }

    private fun scheduleNotification() {
        try {
            val schedule = notificationRepository.config
            val preferences = schedule.prefs
            // Scheduling is due once the configured interval has passed since the last run
            val isSchedulingNeeded =
                System.currentTimeMillis() - preferences.getLong("preferences_scheduled", 0L) > schedule.repeatMillis
            // A missing timestamp reads as 0, so a first launch counts as due. The timestamp is
            // stored once the alarm is set, so a start whose scheduling throws leaves it due.
            if (isSchedulingNeeded) {
                val intent = Intent(this, NotificationReceive::class.java)
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
                // code 1 and intent. FLAG_IMMUTABLE satisfies the mutability flag newer Android
                // versions require.
                val pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                notificationSetter.scheduleAlarm(this, pendingIntent)
            }
            if (isSchedulingNeeded) {
                preferences.edit().putLong("preferences_scheduled", System.currentTimeMillis()).apply()
            }
        } catch (e: Exception) { }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // Only onSkuDetailsLoaded acts. A non-empty list sets key_vip to true and an empty one
        // sets it to false, overwriting the value on every callback. AppOpenManager reads key_vip
        // to suppress ads.
        billingRepository.addListener(object : BillingListener {
            override fun onPurchaseSuccess() { }

            override fun onBillingReady() {}

            override fun onUserCanceled() {}

            override fun onServiceTimeout() {}

            override fun onItemAlreadyOwned() {}

            override fun onPurchasesUpdated(listProductDetails: ArrayList<BillingProductDetails>) { }

            override fun onSkuDetailsLoaded(listPurchases: ArrayList<String>) {
                val isVip = listPurchases.isNotEmpty()
                getSharedPreferences("app_pref", MODE_PRIVATE).edit()
                    .putBoolean("key_vip", isVip)
                    .apply()
            }
        })

        // The cleanup runs detached from any lifecycle. It relies on instance, which is already
        // set above.
        GlobalScope.launch { startupCoroutine() }

        NetworkState.listener = this
        val connectivityManager = instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(networkRequest, ConnectivityListener())

        MobileAds.initialize(this, AdsInitListener())

        CoroutineScope(Dispatchers.Main).launch {
            appOpenManager.loadAd()
        }

        // Locking on the TrackLoader class keeps two threads from each creating one. An existing
        // instance is kept.
        synchronized(TrackLoader::class.java) {
            if (TrackLoader.instance == null) {
                TrackLoader.instance = TrackLoader(this)
            }
        }

        // Only below Android 11 is the root directory created. mkdirs does nothing when it already
        // exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) File(StoragePaths.rootDir).mkdirs()

        Timber.plant(Timber.DebugTree())

        val prefs = getSharedPreferences("app_pref", MODE_PRIVATE)
        // An unset id reads as 2.
        val durationId = prefs.getInt("duration_id", 2)

        // For example, id 1 gives 14 steps and a last step of 13. Any other id, including the
        // default 2, gives 27 steps and a last step of 26.
        val steps = when(durationId){
            1->14
            else -> 14.plus(13)
        }
        DurationSettings.durationSteps = steps
        DurationSettings.lastDurationStep = steps.minus(1)
        DurationSettings.durationId = durationId

        try{
            scheduleNotification()
        }catch (e : Exception){}
    }
}
