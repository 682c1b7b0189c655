/*
 * Checks the VIP purchase screen against TestPlayStore, which each test closes before and after it
 * runs and may open with a monthly and a yearly subscription. vip() builds the activity and waits
 * until content_view shows, because the store's answers arrive as callbacks posted to the main
 * looper. Tests then click the plan buttons and wait with idleUntil for tagged dialog fragments,
 * toasts or view changes. VIP status is read from the key_vip flag in the app_pref preferences.
 */
package com.example.slide.ui.vip

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.billing.idleUntil
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.TestPlayStore
import com.example.slide.MyApplication
import com.slideshow.photomusic.videomaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipActivityTest {
    /**
     * Getters, so each use reads the current application and its preferences.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MyApplication
    private val prefs get() = app.getSharedPreferences("app_pref", Context.MODE_PRIVATE)

    /**
     * The same method runs before and after each test, so no product, purchase or preset outcome
     * carries over from one test to another.
     */
    @Before
    @After
    fun closeStore() = TestPlayStore.close()

    /**
     * Both products are subscriptions, and their prices are the ones the first test expects on
     * screen.
     */
    private fun openStore() = TestPlayStore.open(
        TestPlayStore.subscription("monthly_user", "$1.99"),
        TestPlayStore.subscription("yearly_user", "$9.99")
    )

    private fun VipActivity.visibility(id: Int) = findViewById<View>(id).visibility

    /**
     * Null when no fragment has that tag; the tests use this to tell whether a dialog is open or
     * closed.
     */
    private fun VipActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /** The VIP screen once the store's answer shows. */
    private fun vip(): VipActivity {
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        idleUntil { activity.visibility(R.id.content_view) == View.VISIBLE }
        return activity
    }

    @Test
    fun showsTheMonthlyAndYearlyPricesOfTheStore() {
        openStore()
        val activity = vip()
        assertEquals("$1.99", activity.findViewById<TextView>(R.id.tv_price_monthly).text.toString())
        assertEquals("$9.99", activity.findViewById<TextView>(R.id.tv_price_yearly).text.toString())
        assertEquals(View.GONE, activity.visibility(R.id.empty_view))
        assertEquals(View.GONE, activity.visibility(R.id.loading_view))
    }

    @Test
    fun withoutPlayServiceItShowsTheErrorAndNoPrices() {
        // With the store closed, setup answers BILLING_UNAVAILABLE, so content_view never shows
        // and vip() would not return. The test waits for the error toast instead.
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.msg_purchase_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.visibility(R.id.empty_view))
        assertEquals(View.GONE, activity.visibility(R.id.content_view))
        assertFalse(prefs.getBoolean("key_vip", false))
    }

    @Test
    fun cancelledPurchaseAsksAgainWhereGiveUpClosesAndBecomeVipReconnects() {
        // No outcome is set, so both purchases below end as USER_CANCELED, which is the store's
        // default.
        openStore()
        val activity = vip()
        activity.findViewById<View>(R.id.btn_monthly).performClick()
        idleUntil { activity.dialog("BecomeVipDialogFragment") != null }
        // Give up dismisses the dialog and leaves no loading indicator showing.
        activity.dialog("BecomeVipDialogFragment")!!.requireView().findViewById<View>(R.id.btn_give_up).performClick()
        idleUntil { activity.dialog("BecomeVipDialogFragment") == null }
        assertEquals(View.GONE, activity.visibility(R.id.loading_view))

        activity.findViewById<View>(R.id.btn_yearly).performClick()
        idleUntil { activity.dialog("BecomeVipDialogFragment") != null }
        // Become VIP shows loading_view at once. The content comes back once the reconnect
        // settles, still without VIP, since nothing was bought.
        activity.dialog("BecomeVipDialogFragment")!!.requireView().findViewById<View>(R.id.btn_become_vip).performClick()
        assertEquals(View.VISIBLE, activity.visibility(R.id.loading_view))
        idleUntil { activity.visibility(R.id.loading_view) == View.GONE }
        assertEquals(View.VISIBLE, activity.visibility(R.id.content_view))
        assertFalse(prefs.getBoolean("key_vip", false))
    }

    @Test
    fun successfulPurchaseMakesTheUserVip() {
        openStore()
        // An OK outcome makes the store add an unacknowledged purchase. For this first yearly buy
        // the token is token-yearly_user-0, and the screen must then acknowledge it.
        TestPlayStore.answerNextPurchase(BillingResponseCode.OK)
        val activity = vip()
        activity.findViewById<View>(R.id.btn_yearly).performClick()
        idleUntil { activity.dialog("VipMemberDialogFragment") != null }
        assertEquals(true, prefs.getBoolean("key_vip", false))
        assertEquals(app.getString(R.string.msg_vip_granted), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.visibility(R.id.tv_vip_member))
        assertFalse(activity.findViewById<View>(R.id.btn_monthly).isEnabled)
        // Play must be told of the purchase
        idleUntil { TestPlayStore.acknowledgedTokens().size == 1 }

        activity.dialog("VipMemberDialogFragment")!!.requireView().findViewById<View>(R.id.btn_ok).performClick()
        idleUntil { activity.dialog("VipMemberDialogFragment") == null }
    }

    @Test
    fun storeErrorShowsTheEmptyStateAndAlreadyOwnedAsksNothing() {
        openStore()
        // ITEM_ALREADY_OWNED is expected to open neither dialog and to keep the prices on screen.
        TestPlayStore.answerNextPurchase(BillingResponseCode.ITEM_ALREADY_OWNED)
        val activity = vip()
        activity.findViewById<View>(R.id.btn_monthly).performClick()
        // A single idle runs the posted purchase callback; nothing more is awaited, since no view
        // should change.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.dialog("BecomeVipDialogFragment"))
        assertNull(activity.dialog("VipMemberDialogFragment"))
        assertEquals(View.VISIBLE, activity.visibility(R.id.content_view))

        // Each purchase flow uses up the preset outcome and resets it to USER_CANCELED, so the
        // next outcome is set just before this second click.
        TestPlayStore.answerNextPurchase(BillingResponseCode.ERROR)
        activity.findViewById<View>(R.id.btn_monthly).performClick()
        idleUntil { activity.visibility(R.id.empty_view) == View.VISIBLE }
        assertEquals(View.GONE, activity.visibility(R.id.content_view))
        assertFalse(prefs.getBoolean("key_vip", false))
    }
}
