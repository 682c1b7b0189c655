/*
 * Once consent gathering ends, the ConsentManager's canRequestAds answer is passed on to the
 * AppLovin, MBridge, Unity Ads and IronSource SDKs. The welcome screen's progress bar is then
 * swapped for its title and start button. Both constructor values are cast only inside the
 * callback.
 */
package com.applovin.exoplayer2.a

import androidx.core.view.isVisible
import com.applovin.sdk.AppLovinPrivacySettings
import com.example.slide.ui.splash.WelcomeActivity
import com.ironsource.mediationsdk.IronSource
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import app.ads.ConsentManager

class m0_2(val activity: Any, val consentManager: Any) : ConsentManager.ConsentGatherListener {
    override fun onConsentGathered() {
        val welcome = activity as WelcomeActivity
        val manager = consentManager as ConsentManager
        // One boolean feeds every ad network below, so they all get the same consent state.
        val hasConsent = manager.canRequestAds()
        AppLovinPrivacySettings.setHasUserConsent(hasConsent, welcome)
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        // The MBridge call takes an int, so true becomes 1 and false becomes 0.
        mBridgeSDK.setConsentStatus(
          welcome,
          if (hasConsent) 1 else 0
        )
        val data = MetaData(welcome)
        data.set("gdpr.consent", hasConsent)
        // The gdpr.consent key is set on the MetaData object first and applied by commit.
        data.commit()
        IronSource.setConsent(hasConsent)
        val binding = welcome.binding
        // The start button appears only after every network has its consent setting.
        binding.progressBar.isVisible = false
        binding.titleText.isVisible = true
        binding.startButton.isVisible = true
    }
}
