package app.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Consent is gathered once the form is dismissed, with or without an error.
 */
class ConsentFormDismissListener(val listener: ConsentManager.ConsentGatherListener) :
    ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        listener.onConsentGathered()
    }
}
