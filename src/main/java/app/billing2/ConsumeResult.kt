/*
 * Pairs a billing consume outcome with the consumed purchase's token.
 */
package app.billing2

import com.android.billingclient.api.BillingResult

data class ConsumeResult(
    val billingResult: BillingResult,
    val purchaseToken: String?,
)
