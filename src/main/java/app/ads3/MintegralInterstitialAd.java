/*
 * Shows a loaded interstitial by setting its mute mode from the mediation extras and then calling
 * show on the handler kept in adHandler. Both steps are skipped when that holder has no handler.
 */
package app.ads3;

import android.content.Context;

import androidx.annotation.NonNull;

import adapters.BaseInterstitialAdAdapter;

import adhandlers.InterstitialHandlerHolder;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

public final class  MintegralInterstitialAd extends BaseInterstitialAdAdapter {

    /**
     * Filled in from outside this class; showAd reads adHandler.handler without checking adHandler
     * itself, so the holder must be assigned before showAd runs.
     */
    public InterstitialHandlerHolder adHandler;

    public MintegralInterstitialAd(
            @NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NonNull
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    mediationAdLoadCallback) {
        super(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public final void showAd(@NonNull Context context) {
        // 1 plays the video muted, 2 with sound
        int muteAudio =
                adConfiguration.getMediationExtras().getBoolean("mute_audio") ? 1 : 2;
        // The mute mode is set first and show() is called after it, so the setting is in place
        // when playback starts; a missing "mute_audio" extra reads as false and gives 2.
        MBNewInterstitialHandler handler = adHandler.handler;
        if (handler != null) {
            handler.playVideoMute(muteAudio);
        }

        if (adHandler.handler != null) {
            adHandler.handler.show();
        }
    }
}
