/*
 * Turns billing callbacks into changes on a VipActivity: its saved key_vip flag, its loading,
 * content and empty views, its plan prices, and the dialogs and toasts it shows. Preference
 * writes, and hiding the loading view in onPurchasesUpdated, happen at once. Every other UI step
 * runs in launchWhenStarted, which waits until the activity is at least STARTED, so dialogs are
 * shown only while the activity is started.
 */
package app.vip

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.billing.BillingListener
import app.billing.BillingProductDetails
import com.example.slide.ui.vip.VipActivity
import com.slideshow.photomusic.videomaker.R

class VipBillingListener(private val activity: VipActivity) : BillingListener {

    override fun onSkuDetailsLoaded(listPurchases: ArrayList<String>) {
        // The flag mirrors whether any purchase was returned: an empty list stores false, and in
        // that case refreshVipState is not called.
        val hasVip = listPurchases.isNotEmpty()
        activity.sharedPref.prefs.edit().putBoolean("key_vip", hasVip).apply()
        activity.lifecycleScope.launchWhenStarted {
            if (listPurchases.isNotEmpty()) activity.refreshVipState()
        }
    }

    override fun onItemAlreadyOwned() {
        activity.lifecycleScope.launchWhenStarted {
            activity.refreshVipState()
        }
    }

    override fun onPurchasesUpdated(listProductDetails: ArrayList<BillingProductDetails>) {
        activity.binding.loadingView.visibility = View.GONE
        activity.lifecycleScope.launchWhenStarted {
            if (listProductDetails.isNotEmpty()) {
                activity.binding.contentView.visibility = View.VISIBLE
                activity.binding.emptyView.visibility = View.GONE
                // Prices are matched by product ID. A list holding only yearly_user shows the
                // content, sets the yearly price and leaves the monthly text as it was.
                listProductDetails.firstOrNull { it.productDetails.productId == "monthly_user" }
                    ?.let {
                        activity.binding.monthlyPriceText.text = it.formattedPrice()
                    }
                listProductDetails.firstOrNull { it.productDetails.productId == "yearly_user" }
                    ?.let {
                        activity.binding.yearlyPriceText.text = it.formattedPrice()
                    }
            } else {
                activity.binding.contentView.visibility = View.GONE
                activity.binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    override fun onServiceTimeout() {
        activity.lifecycleScope.launchWhenStarted {
            activity.binding.loadingView.visibility = View.GONE
            activity.binding.contentView.visibility = View.GONE
            activity.binding.emptyView.visibility = View.VISIBLE
        }
    }

    override fun onUserCanceled() {
        activity.lifecycleScope.launchWhenStarted {
            // Shown again after a cancel; clicking its topDivider connects this activity's billing
            // helper again.
            BecomeVipDialog().apply {
                show(
                    this@VipBillingListener.activity.supportFragmentManager,
                    "BecomeVipDialogFragment"
                )
            }
        }
    }

    override fun onBillingReady() {
        activity.lifecycleScope.launchWhenStarted {
            Toast.makeText(activity, R.string.msg_purchase_error, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPurchaseSuccess() {
        // apply() updates the in-memory preferences at once, so the flag is already true when the
        // deferred refresh runs.
        activity.sharedPref.prefs.edit().putBoolean("key_vip", true).apply()
        activity.lifecycleScope.launchWhenStarted {
            activity.refreshVipState()
            VipMemberDialog().apply {
                show(
                    this@VipBillingListener.activity.supportFragmentManager,
                    "VipMemberDialogFragment"
                )
            }
            Toast.makeText(activity, R.string.msg_vip_granted, Toast.LENGTH_LONG).show()
        }
    }
}
