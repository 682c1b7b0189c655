/*
 * Shows the privacy policy page stored in the app's assets in a WebView, with a click listener on
 * the btn_back view (held as overlay).
 */
package com.example.slide.ui.privacy

import com.applovin.impl.mediation.debugger.ui.a.m_2
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.ui.binding.WebPageBinding
import com.slideshow.photomusic.videomaker.R

/**
 * Shows the privacy policy shipped with the app.
 */
class PrivacyPolicyActivity : BindingActivity<WebPageBinding>() {

    override val config = ScreenConfig({ R.layout.activity_privacy_policy })

    override fun createBinding(): WebPageBinding {
        // Inflated with no parent. The root must be a ConstraintLayout and both ids must be
        // present, or the cast or a !! throws.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_privacy_policy, null, false)
        return WebPageBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById<WebView>(view, R.id.webView)!!
        )
    }

    override fun initViews() {
        binding.overlay.setOnClickListener(m_2(this, 3))
        binding.webView.loadUrl("file:///android_asset/privacy_policy.html")
    }

    override fun releaseResources() {}
}
