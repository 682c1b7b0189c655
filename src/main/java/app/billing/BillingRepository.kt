package app.billing

import android.app.Activity
import android.content.Context
import app.acknowledge.AcknowledgeRequest
import com.applovin.exoplayer2.a.g0_2
import com.applovin.impl.mediation.debugger.ui.a.k_2
import billing.QueryProductsListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's side of billing: one Play Billing client for the process, who listens for its results and how far
 * the connection got. It connects at start (to restore what the user owns) and again from the VIP screen.
 * The listeners are told on the main thread.
 */
class BillingRepository(val context: Context) : QueryProductsListener, QueryPurchaseListener {
    val listeners = ArrayList<BillingListener>()
    var isConnecting = false
    var connectionState = 0
    var billingState = 0

    /** The VIP subscriptions the store offered last. */
    var productDetails = ArrayList<BillingProductDetails>()
        private set

    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases -> g0_2(this).onPurchasesUpdated(billingResult, purchases ?: emptyList<Any>()) }
        .enablePendingPurchases()
        .build()

    init {
        connect()
    }

    fun addListener(listener: BillingListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: BillingListener) {
        listeners.remove(listener)
    }

    /**
     * Once connected, owned purchases are restored and the VIP products loaded; while a connection is under
     * way, its result reaches every listener.
     */
    fun connect() {
        if (billingClient.isReady) {
            CoroutineScope(Dispatchers.IO).launch { restorePurchases() }
            CoroutineScope(Dispatchers.IO).launch { queryProductDetails() }
        } else if (!isConnecting) {
            isConnecting = true
            billingClient.startConnection(BillingStateListener(this))
        }
    }

    /** Asks the store for the user's subscriptions: the purchased ones count, unacknowledged ones are acknowledged. */
    fun restorePurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params, k_2(null, billingClient, this))
    }

    fun queryProductDetails() {
        val products = VIP_PRODUCTS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { result, list -> g0_2(this).onProductsQueried(result, ArrayList(list)) }
    }

    /** Play revokes a purchase that is not acknowledged within three days. */
    fun acknowledgePurchases(purchases: List<Purchase>?) {
        purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }?.forEach {
            CoroutineScope(Dispatchers.IO).launch(block = AcknowledgePurchaseCoroutine(it, billingClient, AcknowledgeRequest(), null))
        }
    }

    /** Opens the store's purchase screen for one of the offered products; the outcome reaches the listeners. */
    fun launchPurchase(activity: Activity, productId: String) {
        val product = productDetails.firstOrNull { it.productDetails.productId == productId }?.productDetails ?: return
        val detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        product.subscriptionOfferDetails?.firstOrNull()?.let { detailsParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(detailsParams.build())).build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onProductsLoaded(products: ArrayList<*>) {
        val details = ArrayList(products.map { BillingProductDetails(it as ProductDetails) })
        CoroutineScope(Dispatchers.Main).launch {
            productDetails = details
            for (listener in listeners.toList()) listener.onPurchasesUpdated(ArrayList(details))
        }
    }

    override fun onPurchasesQueried(products: ArrayList<String>) {
        CoroutineScope(Dispatchers.Main).launch {
            for (listener in listeners.toList()) listener.onSkuDetailsLoaded(products)
        }
    }

    companion object {
        /** The monthly and yearly VIP subscriptions. */
        val VIP_PRODUCTS = listOf("monthly_user", "yearly_user")
    }
}
