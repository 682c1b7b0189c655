/*
 * Shows the activity_more_app screen: a list of apps with a back button. createBinding checks four
 * views in order and builds the binding from the root, the back view and the RecyclerView,
 * throwing with the first missing id. initState fills the list with an AppListAdapter, and
 * initViews makes the back button finish the activity.
 */
package com.example.slide.ui.more

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import ui.apps.AppListAdapter
import app.base.BindingActivity
import app.base.ScreenConfig
import com.slideshow.photomusic.videomaker.R
import app.ui.binding.ListScreenBinding
import utils.StoreUtils

class MoreAppActivity : BindingActivity<ListScreenBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override val config: ScreenConfig
        get() = ScreenConfig(layoutId = MoreAppLayoutProvider)

    lateinit var moreAppAdapter: AppListAdapter

    override fun createBinding(): ListScreenBinding {
        val view = layoutInflater.inflate(R.layout.activity_more_app, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.btn_back
        // btn_back is accepted as any View type, unlike iv_back below, which must be an
        // AppCompatImageView.
        val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btn_back)
        if (btnBack != null) {
            id = R.id.iv_back
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back) != null) {
                id = R.id.recycler_app
                val recyclerApp = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_app)
                if (recyclerApp != null) {
                    id = R.id.tv_about
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_about) != null) {
                        // iv_back and tv_about are required but not kept; the root must be a
                        // ConstraintLayout or the cast throws.
                        return ListScreenBinding(view as ConstraintLayout, btnBack, recyclerApp)
                    }
                }
            }
        }
        // If recycler_app is missing, id was just set to R.id.recycler_app, so that name appears
        // in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun releaseResources() {
    }

    override fun initState(savedInstanceState: Bundle?) {
        // moreAppAdapter is lateinit, so reading it before initState runs throws. Tapping an item
        // passes that item's subtitle to StoreUtils.openStore.
        moreAppAdapter = AppListAdapter {
            StoreUtils.openStore(this@MoreAppActivity, it.subtitle)
        }
        binding.recyclerView.adapter = moreAppAdapter
    }

    override fun initViews() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }
}
