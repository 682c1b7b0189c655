/*
 * Runnable that puts adapter native ad data and a view binder onto a LevelPlayNativeAd, then
 * reports the load with its AdInfo.
 */
package ads.nativead

import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

internal class NativeAdLoadRunnable(
    private val levelPlayAd: LevelPlayNativeAd,
    private val adData: AdapterNativeAdData,
    private val viewBinder: AdapterNativeAdViewBinder,
    private val adInfo: AdInfo,
) : Runnable {
    override fun run() {
        levelPlayAd.e = adData
        levelPlayAd.f = viewBinder
        // Called after both assignments, so onAdLoaded gets an ad already holding them; when c is
        // null nothing is reported.
        levelPlayAd.c?.onAdLoaded(levelPlayAd, adInfo)
    }
}
