/*
 * Handles a purchase query result by collecting the product IDs of completed purchases and
 * acknowledging, in the background, each completed purchase that is not yet acknowledged. It then
 * hands the collected IDs to the listener held in the third constructor argument.
 */
package com.applovin.impl.mediation.debugger.ui.a

import app.acknowledge.AcknowledgeRequest
import app.billing.AcknowledgePurchaseCoroutine
import app.billing.QueryPurchaseListener
import app.billing2.BillingClientWrapper
import app.billing2.PurchasesListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class k_2(
    val first: Any?,
    val second: Any?,
    val third: Any?
) : PurchasesListener {
    override fun onPurchasesResult(billingResult: BillingResult, list: List<Purchase>) {
        // The second and third arguments must be a BillingClientWrapper and a
        // QueryPurchaseListener, or these casts throw before anything is reported.
        val billingClient = second as BillingClientWrapper
        val queryPurchaseListener = third as QueryPurchaseListener
        val products = ArrayList<String>()
        // Response code 0 means success. Any other code leaves the list empty, yet the listener is
        // still called with it.
        if (billingResult.responseCode == 0) {
            for (purchase in list) {
                // Purchase state 4 marks a pending purchase, which is skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    products.addAll(purchase.products)
                    if (!purchase.isAcknowledged) {
                        val request = AcknowledgeRequest()
                        // Each acknowledgement runs in its own new IO scope, so the listener below
                        // is called without waiting for it to finish.
                        CoroutineScope(Dispatchers.IO).launch(block = AcknowledgePurchaseCoroutine(purchase, billingClient, request, null))
                    }
                }
            }
        }
        queryPurchaseListener.onPurchasesQueried(products)
    }
}
