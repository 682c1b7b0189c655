/*
 * Shows a dialog of quality choices and passes the picked index to the hosting
 * VideoCreateActivity. createBinding inflates the layout, checks the required views and builds the
 * binding. initData then routes clicks on five binding views to this one listener. onClick maps
 * contentLayout, bottomCard and topCard to indices 2, 1 and 0, and closes on leftPanel. For the
 * three quality views, it closes only when selectVideoQuality returns true.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.CardPanelBinding
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.example.slide.ui.video.video_preview.model.DataPreview
import com.slideshow.photomusic.videomaker.R

class VideoQualityDialog : BindingDialogFragment<CardPanelBinding>(), View.OnClickListener {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_video_quality_setting
    }

    override fun readArguments(bundle: Bundle) {
        val data: DataPreview = arguments?.getSerializable("data_preview") as DataPreview
    }

    override fun createBinding(): CardPanelBinding {
        // missingId is updated before each chained check, so the exception names the first absent
        // view, for example btn_720 when only that view is missing.
        val view = layoutInflater.inflate(R.layout.dialog_video_quality_setting, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_1080
        val btn1080 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.btn_1080)
        if (btn1080 != null) {
            missingId = R.id.btn_480
            val btn480 = ViewBindings.findChildViewById<CardView>(view, R.id.btn_480)
            if (btn480 != null) {
                missingId = R.id.btn_720
                val btn720 = ViewBindings.findChildViewById<CardView>(view, R.id.btn_720)
                if (btn720 != null) {
                    // A root other than LinearLayout throws ClassCastException here. The root is
                    // passed twice, filling two binding slots with the same view.
                    val rootLayout = view as LinearLayout
                    missingId = R.id.layout_content
                    val layoutContent = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_content)
                    if (layoutContent != null) {
                        missingId = R.id.tv_header_title
                        // The header title is only checked for presence and is not kept in the
                        // binding.
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header_title) != null) {
                            return CardPanelBinding(
                                rootLayout,
                                btn1080,
                                btn480,
                                btn720,
                                rootLayout,
                                layoutContent
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
        // Every registered view routes to onClick; rightPanel falls to the else branch there, so
        // tapping it leaves the dialog open.
        binding.leftPanel.setOnClickListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.bottomCard.setOnClickListener(this)
        binding.topCard.setOnClickListener(this)
        binding.rightPanel.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // The host must be a VideoCreateActivity or the cast throws ClassCastException; for the
        // three quality views, the dialog closes only if selectVideoQuality returns true.
        val shouldDismiss: Boolean = when (view) {
            binding.contentLayout -> {
                (activity as VideoCreateActivity).selectVideoQuality(2)
            }

            binding.bottomCard -> {
                (activity as VideoCreateActivity).selectVideoQuality(1)
            }

            binding.topCard -> {
                (activity as VideoCreateActivity).selectVideoQuality(0)
            }

            binding.leftPanel -> {
                // Closes without choosing a quality.
                true
            }

            else -> {
                false
            }
        }
        if (shouldDismiss) {
            dismiss()
        }
    }

}
