package app.ads

import android.app.Activity
import android.content.Context
import com.applovin.exoplayer2.a.r0_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Gathers the user's consent once per launch through the consent SDK.
 */
class ConsentManager private constructor(context: Context) {

    interface ConsentGatherListener {
        fun onConsentGathered()
    }

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    /**
     * Updates the consent info, shows the form when one is required, then tells the listener.
     * A failed update still tells the listener, so the screen can go on.
     */
    fun requestConsent(activity: Activity, listener: ConsentGatherListener) {
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            r0_2(activity, 1, listener),
            { listener.onConsentGathered() }
        )
    }

    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }
    }
}
