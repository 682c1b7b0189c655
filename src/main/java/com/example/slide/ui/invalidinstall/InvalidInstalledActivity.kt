/*
 * Shows the activity_invalid_installed screen with a back action and a store action. createBinding
 * inflates the layout and checks four child views in a fixed order. It builds the binding from
 * three of them, or throws naming the first missing id. initState then makes the binding's back
 * button finish and gives its store button a ClickListener, while adsBlocked on the shared
 * MyApplication instance follows the screen's start and stop.
 */
package com.example.slide.ui.invalidinstall

import app.ui.listener.ClickListener
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import com.example.slide.MyApplication
import com.slideshow.photomusic.videomaker.R
import app.ui.binding.IconTextBinding

class InvalidInstalledActivity : BindingActivity<IconTextBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * A new ScreenConfig is built on every read, with the provider object itself passed as
     * layoutId.
     */
    override val config: ScreenConfig
        get() = ScreenConfig(layoutId = InvalidLayoutProvider)

    override fun releaseResources() {

    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so adsBlocked is true only between this screen's start and stop.
        MyApplication.instance.adsBlocked = true
    }

    override fun onStop() {
        super.onStop()
        MyApplication.instance.adsBlocked = false
    }

    override fun initState(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.storeButton.setOnClickListener(ClickListener(this, 0))
    }

    override fun createBinding(): IconTextBinding {
        val view = layoutInflater.inflate(R.layout.activity_invalid_installed, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.btn_back
        val btnBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_back)
        if (btnBack != null) {
            id = R.id.btn_go_to_store
            val btnGoToStore = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.btn_go_to_store)
            if (btnGoToStore != null) {
                id = R.id.toolbar
                // The layout must contain a view with that id.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.toolbar) != null) {
                    id = R.id.tv_title
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                        // toolbar and tv_title are only checked for presence; the cast assumes the
                        // layout root is a ConstraintLayout.
                        return IconTextBinding(view as ConstraintLayout, btnBack, btnGoToStore)
                    }
                }
            }
        }
        // id holds the last view looked up, so a missing btn_go_to_store reports btn_go_to_store.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
