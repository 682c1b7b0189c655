/*
 * Turns the consume callback into a completable value: each callback wraps its two arguments in a
 * ConsumeResult and completes the shared value with it.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import deferred.CompletableValue
import deferred.CompletableValueImpl

class ConsumeResultSender(
    results: CompletableValueImpl<ConsumeResult>,
) : ConsumeResultCallback {
    val results: CompletableValue<ConsumeResult> = results

    override fun onConsumeResult(
        billingResult: BillingResult,
        purchaseToken: String?,
    ) {
        results.complete(ConsumeResult(billingResult, purchaseToken))
    }
}
