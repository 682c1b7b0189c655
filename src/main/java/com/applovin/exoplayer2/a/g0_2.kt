/*
 * Each method casts the wrapped owner to the one type it needs and forwards its event there:
 * gathered consent reaches a MainActivity, queried products reach a QueryProductsListener, and
 * purchase updates reach a BillingRepository through a coroutine. A call whose owner has another
 * type throws ClassCastException.
 */
package com.applovin.exoplayer2.a

import app.billing.BillingRepository
import app.billing.PurchasesListenerCoroutine
import billing.QueryProductsListener
import com.android.billingclient.api.BillingResult
import com.example.slide.ui.home.MainActivity
import app.ads.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared callback; which member applies depends on the type of the wrapped owner.
class g0_2(val owner: Any) :
  ConsentManager.ConsentGatherListener {
    override fun onConsentGathered() {
        val activity = owner as MainActivity
        activity.onConsentReady()
    }

    /**
     * The BillingResult is not checked, so the product list is forwarded even when the query
     * reports an error.
     */
    fun onProductsQueried(billingResult: BillingResult, products: ArrayList<*>) {
        val listener = owner as QueryProductsListener
        listener.onProductsLoaded(products)
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<*>) {
        val repository = owner as BillingRepository
        // A new main-thread scope is built on each call and not kept, so nothing here can cancel
        // the launched work.
        CoroutineScope(Dispatchers.Main).launch(
          block = PurchasesListenerCoroutine(repository, billingResult, purchases, null)
        )
    }
}
