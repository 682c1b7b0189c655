package app.billing

import android.content.Context

/**
 * The app's side of billing: who listens for purchase results and how far the connection got.
 */
class BillingRepository(val context: Context) {
    val listeners = ArrayList<BillingListener>()
    var isConnecting = false
    var connectionState = 0
    var billingState = 0

    fun addListener(listener: BillingListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }
}
