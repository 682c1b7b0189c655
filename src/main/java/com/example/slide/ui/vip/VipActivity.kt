/*
 * Offers the monthly and yearly subscriptions and starts a purchase for either one. Both buttons
 * are disabled once any stored VIP flag is true. initData first applies the stored VIP state, then
 * registers billingListener with the BillingRepository and connects, so billing answers reach the
 * listener. releaseResources unregisters that same listener.
 */
package com.example.slide.ui.vip

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.billing.BillingRepository
import app.ui.binding.VipBinding
import app.vip.VipBillingListener
import com.slideshow.photomusic.videomaker.R
import v4.PrefsStore

/**
 * Become VIP: the monthly and yearly subscriptions with their store prices. VipBillingListener moves the
 * screen between its loading, content and empty states as billing answers.
 */
class VipActivity : BindingActivity<VipBinding>() {

    override val config = ScreenConfig({ R.layout.activity_vip })

    /**
     * Lazy, so it is built on first use, when the activity already has a context.
     */
    val sharedPref by lazy { PrefsStore(this) }

    /**
     * A single lazy instance, so releaseResources removes the very object that initData added.
     */
    private val billingListener by lazy { VipBillingListener(this) }

    /**
     * Reads app.billingRepository on each call. addListener and removeListener both go through
     * here, so they reach the same repository.
     */
    fun billingHelper(): BillingRepository = app.billingRepository

    override fun createBinding(): VipBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_vip, null, false)
        return VipBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById(view, R.id.loading_view)!!,
            ViewBindings.findChildViewById(view, R.id.content_view)!!,
            ViewBindings.findChildViewById(view, R.id.empty_view)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_price_monthly)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_price_yearly)!!,
            ViewBindings.findChildViewById(view, R.id.btn_monthly)!!,
            ViewBindings.findChildViewById(view, R.id.btn_yearly)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_vip_member)!!
        )
    }

    override fun initViews() {
        binding.backButton.setOnClickListener { onBackPressed() }
        // "monthly_user" and "yearly_user" are the strings launchPurchase receives from the two
        // buttons.
        binding.monthlyButton.setOnClickListener { billingHelper().launchPurchase(this, "monthly_user") }
        binding.yearlyButton.setOnClickListener { billingHelper().launchPurchase(this, "yearly_user") }
    }

    override fun initData() {
        // Applied before connecting, so the buttons match the stored flags while billing is still
        // answering.
        refreshVipState()
        billingHelper().addListener(billingListener)
        billingHelper().connect()
    }

    /** A VIP user sees the member note and cannot buy again. */
    fun refreshVipState() {
        val prefs = sharedPref.prefs
        // Any one of the three flags is enough. If all of them are absent, the user counts as not
        // VIP.
        val isVip = prefs.getBoolean("key_vip", false) || prefs.getBoolean("vip_monthly", false) ||
            prefs.getBoolean("vip_yearly", false)
        binding.memberText.visibility = if (isVip) View.VISIBLE else View.GONE
        // Both buttons are disabled together, so a VIP user cannot start a second purchase from
        // this screen.
        binding.monthlyButton.isEnabled = !isVip
        binding.yearlyButton.isEnabled = !isVip
    }

    override fun releaseResources() {
        billingHelper().removeListener(billingListener)
    }
}
