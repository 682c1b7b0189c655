/*
 * Shows a consent-form error to the user as a short toast when the form is dismissed; a null error
 * shows nothing, and any exception while showing it is only printed.
 */
package app.ui.dialogs

import android.widget.Toast
import com.example.slide.ui.home.MainActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentDismissListener(@JvmField val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        try {
            formError?.let { error ->
                Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
