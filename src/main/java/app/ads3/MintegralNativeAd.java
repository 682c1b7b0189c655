/*
 * Connects the rendered native ad views to the Mintegral native handler for click and impression
 * tracking. trackViews registers the clickable asset views together with the inherited campaign,
 * and untrackView unregisters the views that the base class collects from the given view. Both
 * calls do nothing while nativeHandler is null.
 */
package app.ads3;

import android.view.View;

import androidx.annotation.NonNull;

import adapters.BaseNativeAdAdapter;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.mbridge.msdk.out.MBNativeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MintegralNativeAd extends BaseNativeAdAdapter {

    /**
     * Assigned from outside this class; until it is set, trackViews and untrackView do nothing.
     */
    public MBNativeHandler nativeHandler;

    public MintegralNativeAd(
            @NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
            @NonNull
            MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>
                    mediationAdLoadCallback) {
        super(mediationNativeAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public final void trackViews(@NonNull View containerView,
                           @NonNull Map<String, View> clickableAssetViews,
                           @NonNull Map<String, View> nonClickableAssetViews) {
        // The caller's map is copied so the removals below do not change it.
        Map<String, View> clickableViewMap = new HashMap<>(clickableAssetViews);
        // Views under the keys "3011" and "3012" are left out, so they are not registered as
        // clickable; for example, a map with keys "3001" and "3011" registers only the "3001"
        // view.
        clickableViewMap.remove("3011");
        clickableViewMap.remove("3012");

        List<View> clickableViewList = new ArrayList<>(clickableViewMap.values());

        if (nativeHandler!= null) {
            // The registration order follows the HashMap's values, which is not the order the
            // caller listed the views in.
            nativeHandler.registerView(containerView, clickableViewList, campaign);
        }
    }

    @Override
    public final void untrackView(View view) {
        if (nativeHandler != null) {
            // The views to unregister are gathered from the given view by the base class helper,
            // not from the map that trackViews used.
            nativeHandler.unregisterView(view, BaseNativeAdAdapter.collectViews(view), campaign);
        }
    }

}
