package app.billing

/** Receives the product ids of the purchases the user owns. */
interface QueryPurchaseListener {
    fun onPurchasesQueried(products: ArrayList<String>)
}
