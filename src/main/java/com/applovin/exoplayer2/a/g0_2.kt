package com.applovin.exoplayer2.a

import android.database.sqlite.SQLiteDatabase
import app.billing.BillingRepository
import app.billing.PurchasesListenerCoroutine
import billing.QueryProductsListener
import com.android.billingclient.api.BillingResult
import com.example.slide.ui.home.MainActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import app.ads.ConsentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.HttpURLConnection
import java.net.URLConnection
import m7.o_2

// Shared callback; which member applies depends on the type of the wrapped owner.
class g0_2(val owner: Any) :
  com.applovin.exoplayer2.l.p_2.a_2,
  o_2.a_2,
  x2.i_2,
  com.applovin.impl.privacy.a.c_2.a_2,
  ConsentManager.ConsentGatherListener,
  n7.a_2.a_3,
  na.b_2,
  SuccessContinuation<Any?, Any?> {
    /**
     * The owner must be a MainActivity, or this cast throws ClassCastException.
     */
    override fun onConsentGathered() {
        val activity = owner as MainActivity
        activity.onConsentReady()
    }

    override fun apply(input: Any?): Any? {
        val store = owner as o_2
        val database = input as SQLiteDatabase
        // Dropped-event rows are cleared first, then the upload timestamp is set, both on the same
        // database handle.
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The value from store.b.a() is concatenated into the SQL text, so it must render as a
        // plain numeric literal.
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
          .execute()
        return null
    }

    override fun b(handler: na.a_2) {
        val proxy = owner as ka.a_2
        // Both steps run under the proxy's monitor. The handler is kept in proxy.c only while
        // proxy.b is an na.c_2, but it is always passed to proxy.b.
        synchronized(proxy) {
            if (proxy.b is na.c_2) {
                proxy.c.add(handler)
            }
            proxy.b.b(handler)
        }
    }

    fun onProductsQueried(billingResult: BillingResult, products: ArrayList<*>) {
        val listener = owner as QueryProductsListener
        listener.onProductsLoaded(products)
    }

    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<*>) {
        val repository = owner as BillingRepository
        CoroutineScope(Dispatchers.Main).launch(
          block = PurchasesListenerCoroutine(repository, billingResult, purchases, null)
        )
    }

    override fun execute(): Any? {
        return (owner as m7.c_2).g()
    }

    override fun invoke(listener: Any?) {
        a_2.m(owner as b_2.a_2, listener as b_2)
    }

    override fun onFlowCompleted(flow: com.applovin.impl.privacy.a.a_2) {
        com.applovin.impl.privacy.a.c_2.d(owner as com.applovin.impl.privacy.a.c_2, flow)
    }

    override fun then(input: Any?): Task<Any?> {
        // A request property can only be set before the connection is opened; URLConnection throws
        // IllegalStateException after that.
        val connection: URLConnection = owner as HttpURLConnection
        val tokenResult = input as fb.h_2
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", tokenResult.a())
        // The task result is null, so the header set above is the only effect.
        return Tasks.forResult(null)
    }
}
