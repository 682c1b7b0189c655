/*
 * Shows a loaded rewarded video by setting its mute mode from the mediation extras and then
 * calling show on rewardedHandler.
 */
package app.ads3;

import android.content.Context;

import androidx.annotation.NonNull;

import adapters.BaseRewardedAdAdapter;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.mbridge.msdk.out.MBRewardVideoHandler;

public final class MintegralRewardedAd extends BaseRewardedAdAdapter {

    /**
     * Must be assigned before showAd runs, because showAd calls it without a null check.
     */
    public MBRewardVideoHandler rewardedHandler;

    public MintegralRewardedAd(
            @NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NonNull
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    mediationAdLoadCallback) {
        super(mediationRewardedAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public final void showAd(@NonNull Context context) {

        // 1 plays the video muted, 2 with sound
        int muteAudio =
                adConfiguration.getMediationExtras().getBoolean("mute_audio") ? 1 : 2;
        // A missing "mute_audio" extra reads as false, so the video plays with sound (mode 2); the
        // mode is set before show().
        rewardedHandler.playVideoMute(muteAudio);

        rewardedHandler.show();
    }
}
