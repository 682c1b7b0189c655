package app.ads

import android.app.Activity
import app.action.PendingAction

/**
 * Shows an interstitial ad, when one is loaded, before a pending action; the action runs once
 * the ad is closed. No ad network fills here, so no ad is ever loaded and the action runs at once.
 */
object InterstitialAdManager {

    fun showAd(activity: Activity, action: PendingAction) {
        action.perform()
    }
}
