/*
 * Adapts Play Billing's purchases callback to onPurchasesResult. Implementers write that one
 * method and can be passed wherever a PurchasesResponseListener is expected.
 */
package app.billing2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * The app's form of Play Billing's purchases-query callback.
 */
interface PurchasesListener : PurchasesResponseListener {
    fun onPurchasesResult(billingResult: BillingResult, list: List<Purchase>)

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) =
        onPurchasesResult(billingResult, purchases)
}
