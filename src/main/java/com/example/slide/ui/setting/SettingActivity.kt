/*
 * Runs a settings screen whose buttons open the VIP, privacy, terms and about screens, the store
 * page, or a share chooser. createBinding inflates the layout and builds the binding by hand, and
 * fails with the name of the first required view it cannot find. initState connects the more-apps
 * list, and initViews sends every button's clicks to the single onClick, which picks the action by
 * view id. Each time the screen starts, onStart reads three stored flags to decide whether the VIP
 * section shows. Each of these methods casts and reads binding, so binding must exist before any
 * of them runs.
 */
package com.example.slide.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import ui.apps.AppListAdapter
import app.model3.IconItems
import app.base.BindingActivity
import app.base.ScreenConfig
import binding.ActivitySettingBinding
import com.example.slide.ui.about.AboutActivity
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.example.slide.ui.vip.VipActivity
import com.slideshow.photomusic.videomaker.R
import utils.StoreUtils

class SettingActivity : BindingActivity<ActivitySettingBinding>(), View.OnClickListener {

    /**
     * Set only in initState, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moreAppAdapter: AppListAdapter

    /**
     * Builds a new ScreenConfig on every read and passes the layout id through LayoutIdProvider
     * rather than as a plain value.
     */
    override val config: ScreenConfig get() = ScreenConfig(
        layoutId = LayoutIdProvider
    )

    override fun createBinding(): ActivitySettingBinding {
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout for
        // the binding.
        val view = layoutInflater.inflate(R.layout.activity_setting, null, false)
        // id always holds the view being looked up, so after a break it names the view that was
        // missing.
        var id = R.id.appCompatImageView
        // Looks up every required child; the first missing one ends the lookup
        missing@ do {
            // Several views are only checked and cast, then dropped; a found view of another type
            // throws ClassCastException here instead of taking the missing-view path.
            ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: break@missing
            id = R.id.appCompatTextView6
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.appCompatTextView9
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.btn_about
            val btnAbout = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_back
            val btnBack = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_become_vip
            val btnBecomeVip = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_privacy_policy
            val btnPrivacyPolicy = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_rate_us
            val btnRateUs = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_share_app
            val btnShareApp = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.btn_term_of_use
            val btnTermOfUse = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.iv_back
            ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: break@missing
            id = R.id.iv_privacy_policy
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.iv_terms_of_use
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.layout_more_app
            val layoutMoreApp = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: break@missing
            id = R.id.layout_vip
            val layoutVip = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: break@missing
            id = R.id.recycler_more_app
            val recyclerMoreApp = ViewBindings.findChildViewById<View>(view, id) as RecyclerView? ?: break@missing
            id = R.id.textView3
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break@missing
            id = R.id.tv_about
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.tv_header_title
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: break@missing
            id = R.id.tv_rate_us
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.tv_share_app
            ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break@missing
            id = R.id.view5
            val view5 = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.view6
            val view6 = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            id = R.id.view8
            val view8 = ViewBindings.findChildViewById<View>(view, id) ?: break@missing
            // Reached only when every lookup succeeded; the binding keeps the root plus thirteen
            // children, and returning here skips the throw below.
            return ActivitySettingBinding(
                view as ConstraintLayout, btnAbout, btnBack, btnBecomeVip, btnPrivacyPolicy,
                btnRateUs, btnShareApp, btnTermOfUse, layoutMoreApp, layoutVip, recyclerMoreApp,
                view5, view6, view8
            )
        } while (false)
        // Reached only through a break. For example, if btn_rate_us is absent, id still equals
        // R.id.btn_rate_us, so the message carries that view's resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The callback gets the clicked item and opens the store with its subtitle as the target.
        moreAppAdapter = AppListAdapter {
            StoreUtils.openStore(this@SettingActivity, it.subtitle)
        }
        (binding as ActivitySettingBinding).recyclerMoreApp.adapter = moreAppAdapter
        // The section is hidden only when the defaults list is empty; otherwise it keeps the
        // visibility the layout gives it.
        if (IconItems.defaults.isEmpty()) {
            (binding as ActivitySettingBinding).layoutMoreApp.setVisibility(View.GONE)
        }
    }

    /**
     * All seven buttons share this activity as their listener, so onClick must tell them apart by
     * id.
     */
    override fun initViews() {
        (binding as ActivitySettingBinding).btnBack.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnBecomeVip.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnRateUs.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnAbout.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnTermOfUse.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnPrivacyPolicy.setOnClickListener(this)
        (binding as ActivitySettingBinding).btnShareApp.setOnClickListener(this)
    }

    /**
     * Nothing is freed here; the adapter and binding stay as they are.
     */
    override fun releaseResources() {

    }

    /**
     * A view id that matches no branch does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            com.slideshow.photomusic.videomaker.R.id.btn_back -> {
                // Leaves the screen the same way as the system back action.
                onBackPressed()
            }
            com.slideshow.photomusic.videomaker.R.id.btn_become_vip -> {
                startActivity(Intent(this, VipActivity::class.java))
            }
            com.slideshow.photomusic.videomaker.R.id.btn_rate_us -> {
                // Rating uses this app's own package name, while the more-apps list passes each
                // item's subtitle instead.
                StoreUtils.openStore(this, packageName)
            }
            com.slideshow.photomusic.videomaker.R.id.btn_privacy_policy -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
            com.slideshow.photomusic.videomaker.R.id.btn_term_of_use -> {
                startActivity(Intent(this, TermOfUseActivity::class.java))
            }
            com.slideshow.photomusic.videomaker.R.id.btn_about -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            com.slideshow.photomusic.videomaker.R.id.btn_share_app -> {
                // Builds a plain-text send intent whose text is the store link for this package.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, StoreUtils.storeLink(packageName))
                // Wraps the send intent in a chooser titled with the share_app string.
                startActivity(Intent.createChooser(share, getString(R.string.share_app)))
            }
        }
    }

    /**
     * Implements Function0 so that ScreenConfig can take the layout id as a function.
     */
    private object LayoutIdProvider : Function0<Int> {
        override fun invoke(): Int = com.slideshow.photomusic.videomaker.R.layout.activity_setting
    }

    override fun onStart() {
        // The flags are read again on every start, so a change made while another screen was open
        // shows up when this one returns.
        val pref = getSharedPreferences("app_pref", MODE_PRIVATE)
        // Any one of the three flags marks the user as VIP; a key that is absent reads as false.
        val isVip = pref.getBoolean("key_vip", false) || pref.getBoolean("vip_monthly", false) || pref.getBoolean("vip_yearly", false)
        // Both branches set visibility, so the section hides or reappears to match the current
        // flags rather than keeping its old state.
        if (isVip) {
            (binding as ActivitySettingBinding).layoutVip.setVisibility(View.GONE)
        } else {
            (binding as ActivitySettingBinding).layoutVip.setVisibility(View.VISIBLE)
        }
        super.onStart()
    }
}
