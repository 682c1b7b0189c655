/*
 * Shows a ready app-open ad by creating an empty RelativeLayout from the inherited activity,
 * adding it to that activity's content view and passing it to the inherited splash handler. The
 * handler does the drawing; this class only provides the container and does nothing when no
 * handler is set.
 */
package app.ads3;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;

import adapters.BaseAppOpenAdAdapter;

public final class MintegralAppOpenAd extends BaseAppOpenAdAdapter {

    public MintegralAppOpenAd(
            @NonNull MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration,
            @NonNull
            MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
                    mediationAdLoadCallback) {
        super(mediationAppOpenAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public final void showAd(@NonNull Context context) {
        // With no splash handler there is nothing to show, so the call returns silently and
        // nothing is added to the window.
        if (splashHandler != null) {
            RelativeLayout relativeLayout;

            // The layout is built from the inherited activity rather than the passed context,
            // because it must join that activity's view tree; it becomes the last child of the
            // content view.
            relativeLayout = new RelativeLayout(activity);
            ViewGroup viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            viewGroup.addView(relativeLayout);

            splashHandler.show(relativeLayout);
        }
    }
}
