/*
 * Shows one screen that inflates a layout, confirms that every child view it relies on is present,
 * and wraps the root, the cancel view and view2 in a ToolbarBinding. initViews reads that binding
 * to make the cancel view close the screen, so it depends on createBinding having already produced
 * it.
 */
package com.example.slide.ui.vip

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.TextView
import app.base.BindingActivity
import app.base.ScreenConfig
import app.ui.binding.ToolbarBinding
import com.slideshow.photomusic.videomaker.R
import androidx.viewbinding.ViewBindings

class VipMemberActivity : BindingActivity<ToolbarBinding>() {
    /**
     * The getter builds a new ScreenConfig on each read, and that config names the same layout
     * that createBinding inflates.
     */
    override val config
        get() = ScreenConfig({
            com.slideshow.photomusic.videomaker.R.layout.activity_vip_member
        })

    /**
     * There is nothing to load or release, so both hooks are left empty.
     */
    override fun initData() {}

    override fun releaseResources() {}

    override fun createBinding(): ToolbarBinding {
        // The layout is inflated with no parent container, so the root is not attached anywhere at
        // this point.
        val view = layoutInflater.inflate(R.layout.activity_vip_member, null, false)
        // every required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.appCompatImageView8
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.appCompatTextView10
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                id = R.id.appCompatTextView5
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                    id = R.id.btn_cancel
                    // Only btnCancel and view2 are kept, because they go into the binding, while
                    // the other lookups only prove that the view exists.
                    val btnCancel = ViewBindings.findChildViewById<View>(view, id)
                    if (btnCancel != null) {
                        id = R.id.iv_cancel
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                            id = R.id.textView16
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                id = R.id.textView17
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = R.id.view2
                                    val view2 = ViewBindings.findChildViewById<View>(view, id)
                                    if (view2 != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root is another type fails here with a
                                        // ClassCastException.
                                        return ToolbarBinding(view as ConstraintLayout, btnCancel, view2)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Here id holds the first lookup that failed, so if iv_cancel is absent the message names
        // iv_cancel.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() = with(binding) {
        cancelButton.setOnClickListener { finish() }
    }
}
