/*
 * Turns a purchase-update result into listener callbacks and acknowledges successful purchases on
 * an IO coroutine. The class adapts the call into a coroutine block that takes an untyped list.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun BillingRepository.purchasesListenerCoroutine(
    billingResult: BillingResult,
    purchases: MutableList<Purchase>?
) {
    // Proceeds for any non-OK code, but for OK only with a non-empty list, so an OK result with
    // null or no purchases does nothing. For example, OK with two purchases notifies success and
    // acknowledges both, while USER_CANCELED with null notifies cancellation.
    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || (null != purchases && !purchases.isEmpty())) {
        // Any other code reaches no listener.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                for (listener in listeners) {
                    listener.onPurchaseSuccess()
                }
                CoroutineScope(Dispatchers.IO).launch {
                    acknowledgePurchases(purchases)
                }
            }
            BillingClient.BillingResponseCode.ERROR -> {
                for (listener in listeners) {
                    listener.onServiceTimeout()
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                for (listener in listeners) {
                    listener.onUserCanceled()
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                for (listener in listeners) {
                    listener.onItemAlreadyOwned()
                }
            }
        }
    }
}

/**
 * The purchase-result dispatch as a coroutine body, for `launch(block = PurchasesListenerCoroutine(...))`.
 */
class PurchasesListenerCoroutine(
    val repository: BillingRepository,
    val billingResult: BillingResult,
    val purchases: List<*>?,
    continuation: kotlin.coroutines.Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Elements that are not Purchase are dropped before dispatch, and a null list stays null.
        repository.purchasesListenerCoroutine(billingResult, purchases?.filterIsInstance<Purchase>()?.toMutableList())
    }
}
