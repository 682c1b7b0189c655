package billing

/** Receives the store's details of the products on offer. */
interface QueryProductsListener {
    fun onProductsLoaded(products: ArrayList<*>)
}
