/*
 * Tests how the application's billing repository restores purchases. Each test opens TestPlayStore
 * with a monthly_user subscription and marks purchases as owned, or leaves the store closed.
 * Outcomes are read from key_vip in the "app_pref" preferences and from the tokens the store saw
 * acknowledged. idleUntil polls because part of the work runs off the main thread. One test calls
 * PurchasesListenerCoroutine directly to check which listener calls an OK result triggers.
 */
package app.billing

import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.TestPlayStore
import com.example.slide.MyApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    /**
     * Getters, so every access reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    /**
     * The same method runs before and after each test, so no opened store carries over from one
     * test to the next.
     */
    @Before
    @After
    fun closeStore() = TestPlayStore.close()

    private fun openStore() = TestPlayStore.open(TestPlayStore.subscription("monthly_user", "$1.99"))

    @Test
    fun startRestoresOwnedSubscriptionsAndAcknowledgesThem() {
        openStore()
        // The purchase is owned before the repository's connection runs, so the test checks
        // restoring, not buying.
        TestPlayStore.own(TestPlayStore.purchase("monthly_user", "t1", 0, false))
        // the connection the application started runs now
        idleUntil { prefs.getBoolean("key_vip", false) && TestPlayStore.acknowledgedTokens() == listOf("t1") }
    }

    @Test
    fun aPendingPurchaseIsNeitherVipNorAcknowledged() {
        openStore()
        TestPlayStore.own(TestPlayStore.purchase("monthly_user", "t2", 4, false))
        // Waits until key_vip is written at all, then checks it was written false, which tells a
        // false write apart from no write.
        idleUntil { prefs.contains("key_vip") }
        assertFalse(prefs.getBoolean("key_vip", true))
        assertEquals(emptyList<String>(), TestPlayStore.acknowledgedTokens())
    }

    @Test
    fun withoutPlayServiceNothingIsRestored() {
        // With no store open, once the looper drains the repository is expected to have stopped
        // connecting, report billingState 3, and not have written key_vip.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, app.billingRepository.billingState)
        assertFalse(app.billingRepository.isConnecting)
        assertFalse(prefs.contains("key_vip"))
    }

    @Test
    fun anEmptySuccessReachesNoListener() {
        val calls = ArrayList<String>()
        val repository = app.billingRepository
        // The application's own listeners are removed first, so only this test's listener can
        // record a call.
        repository.listeners.clear()
        repository.addListener(object : BillingListener {
            override fun onSkuDetailsLoaded(listPurchases: ArrayList<String>) {}
            override fun onPurchaseSuccess() { calls += "success" }
            override fun onServiceTimeout() {}
            override fun onItemAlreadyOwned() {}
            override fun onUserCanceled() {}
            override fun onPurchasesUpdated(listProductDetails: ArrayList<BillingProductDetails>) {}
            override fun onBillingReady() {}
        })
        runBlocking {
            // Invoked directly with an OK result and null for the other two arguments, inside
            // runBlocking so it completes before the assertion.
            PurchasesListenerCoroutine(repository, BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), null, null)(this)
        }
        // An OK result that carries nothing must not be reported as a successful purchase.
        assertTrue(calls.isEmpty())
    }
}
