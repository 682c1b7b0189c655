package app.billing

interface BillingListener {
    fun onSkuDetailsLoaded(list: ArrayList<*>)
    fun onPurchaseSuccess()
    fun onServiceTimeout()
    fun onItemAlreadyOwned()
    fun onUserCanceled()
    fun onPurchasesUpdated(list: ArrayList<*>)
    fun onBillingReady()

}
