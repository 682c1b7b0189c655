/*
 * Reacts to the billing connection finishing or dropping. On success it starts purchase
 * restoration and product-detail queries on IO coroutines. On failure it marks the repository
 * states and tells listeners on the main thread.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingStateListener(val repository: BillingRepository) : BillingClientStateListener {


    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Cleared on every outcome, before the response code is checked.
        repository.isConnecting = false
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // The BillingClient is ready. You can query purchases here.
            CoroutineScope(Dispatchers.IO).launch {
                repository.restorePurchases()
            }

            CoroutineScope(Dispatchers.IO).launch {
                repository.queryProductDetails()
            }
        } else {
            // Both fields are set to 3 before listeners hear onBillingReady, so they already hold
            // the failure value when listeners run.
            repository.connectionState = 3
            repository.billingState = 3
            CoroutineScope(Dispatchers.Main).launch {
                for (listener in repository.listeners) {
                    listener.onBillingReady()
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        repository.isConnecting = false
    }
}
