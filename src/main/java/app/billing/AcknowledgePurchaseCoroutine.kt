/*
 * Acknowledges a purchase through the billing client and then notifies an optional listener on the
 * main thread. The class wraps the same call so it can be passed as a coroutine block.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun BillingClient.acknowledgePurchaseParams(
    purchase: Purchase,
    listener: AcknowledgeListener?
) {
    val params = AcknowledgePurchaseParams
        .newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
    // The request returns before its result arrives. The listener is called later from this
    // callback, on the main dispatcher, whatever the response code is.
    acknowledgePurchase(params) { billingResult ->
        CoroutineScope(Dispatchers.Main).launch {
            acknowledgeCallbackCoroutine(listener, billingResult)
        }
    }
}

suspend fun acknowledgeCallbackCoroutine(
    listener: AcknowledgeListener?,
    billingResult: BillingResult
) {
    listener?.onAcknowledged()
}

/**
 * The acknowledgement as a coroutine body, for `launch(block = AcknowledgePurchaseCoroutine(...))`.
 */
class AcknowledgePurchaseCoroutine(
    val purchase: Purchase,
    val billingClient: BillingClient,
    val listener: AcknowledgeListener?,
    continuation: kotlin.coroutines.Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Ignores the scope it is given and delegates to the extension function.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        billingClient.acknowledgePurchaseParams(purchase, listener)
    }
}
