/*
 * Shows the terms of use page stored in the app's assets in a WebView, with a click listener on
 * the btn_back view (held as dividerView).
 */
package com.example.slide.ui.privacy

import com.applovin.impl.mediation.debugger.ui.a.n_2
import android.view.LayoutInflater
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.ui.binding.WebPageBinding2
import com.slideshow.photomusic.videomaker.R

/**
 * Shows the terms of use shipped with the app.
 */
class TermOfUseActivity : BindingActivity<WebPageBinding2>() {

    override val config = ScreenConfig({ R.layout.activity_term_of_use })

    override fun createBinding(): WebPageBinding2 {
        // Inflated with no parent. The root must be a ConstraintLayout and both ids must be
        // present, or the cast or a !! throws.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_term_of_use, null, false)
        return WebPageBinding2(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById<WebView>(view, R.id.webView)!!
        )
    }

    override fun initViews() {
        binding.dividerView.setOnClickListener(n_2(this, 2))
        binding.webView.loadUrl("file:///android_asset/terms_of_use.html")
    }

    override fun releaseResources() {}
}
