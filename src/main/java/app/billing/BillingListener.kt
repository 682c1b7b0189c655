/*
 * Callbacks through which billing code reports product loading, purchase outcomes and readiness.
 */
package app.billing

interface BillingListener {
    fun onSkuDetailsLoaded(listPurchases: ArrayList<String>)
    fun onPurchaseSuccess()
    fun onServiceTimeout()
    fun onItemAlreadyOwned()
    fun onUserCanceled()
    fun onPurchasesUpdated(listProductDetails: ArrayList<BillingProductDetails>)
    fun onBillingReady()

}
