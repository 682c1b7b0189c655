/*
 * Receives the Google Mobile Ads initialization-complete callback and does nothing with it, so the
 * reported initialization status is discarded.
 */
package app.startup

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // The initialization status is not used.
    }
}
