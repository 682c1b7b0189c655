/*
 * An ad listener whose load-failure callback does nothing, so failed ad loads are dropped
 * silently.
 */
package app.ui.dialogs

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadFailListener : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Load failures are ignored
    }
}
