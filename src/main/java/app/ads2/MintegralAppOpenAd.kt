/*
 * Shows a mediated app-open ad by adding a new container to the activity's content view and
 * handing that container, along with the bid token, to the ad wrapper's splash handler.
 */
package app.ads2

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import appopen.BaseAppOpenAdAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration

class MintegralAppOpenAd (
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
) : BaseAppOpenAdAdapter(configuration, callback) {
    /**
     * Must be assigned before showAd runs, or reading it throws.
     */
    lateinit var bidToken: String
    override fun showAd(context: Context) {
        // Without a loaded wrapper, nothing is shown.
        val adWrapper = adWrapper ?: return
        val container = RelativeLayout(activity)
        val rootView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(container)

        val token = bidToken
        adWrapper.splashHandler?.show(container, token)
    }

}
