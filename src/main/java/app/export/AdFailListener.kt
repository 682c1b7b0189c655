/*
 * Ad listener that overrides only load failure, and does nothing with the error.
 */
package app.export

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdFailListener: AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Load failures are ignored.
    }

}
