/*
 * Shows a full-screen confirmation dialog that deletes the video held in the companion field and
 * reports the result. onCreateDialog removes the title and makes the window background
 * transparent, and onStart reapplies the full-screen size. createBinding checks that the layout
 * holds every required view before building the binding. onViewCreated wires both buttons and the
 * title. In onClick, the first button only dismisses the dialog; the second dismisses it, deletes
 * through DraftFiles, and on success posts a VideoDeletedEvent.
 */
package app.studio

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.CardRowBinding
import app.util.DraftFiles
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus

/**
 * Full-screen confirmation for deleting the shared `video`. That field must be assigned before the
 * dialog is shown, or the lateinit read throws; a restored dialog sets it from its saved state.
 */
class DeleteVideoDialog : BindingDialogFragment<CardRowBinding>(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the inflated layout is drawn, with no default
        // dialog frame behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The full-screen size is set again once the dialog is started, so the size applies to the
        // window as shown and not only as first created.
        dialog?.let { it.window!!.setLayout(MATCH_PARENT, MATCH_PARENT) }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val typedBinding = binding as CardRowBinding
        typedBinding.firstView.setOnClickListener(this)
        typedBinding.secondView.setOnClickListener(this)

        // The resource string and video.name are joined with nothing between them, so any space
        // must come from the string itself; with "Delete " and "clip1" the title reads "Delete
        // clip1".
        typedBinding.titleView.text = requireContext().getString(R.string.delete_video) + video.name
    }

    // A dialog restored in a new process reads its video back from the saved state.
    @Suppress("DEPRECATION")
    override fun readArguments(arguments: Bundle) {
        video = arguments.getSerializable(ARG_VIDEO) as VideoItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one readArguments reads, or a restored dialog throws when it
        // casts a missing value to VideoItem.
        outState.putSerializable(ARG_VIDEO, video)
    }

    override fun createBinding(): CardRowBinding {
        val view = layoutInflater.inflate(R.layout.dialog_remove_video, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.btn_no
        val noButton = ViewBindings.findChildViewById<View>(view, id)
        if (noButton != null) {
            id = R.id.btn_yes
            val yesButton = ViewBindings.findChildViewById<View>(view, id)
            if (yesButton != null) {
                // cardView8, tv_body_contents and tv_cancel are only checked for presence and are
                // not passed into the binding.
                id = R.id.cardView8
                if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                    id = R.id.guideline
                    val guideline = ViewBindings.findChildViewById<View>(view, id)
                    if (guideline != null) {
                        id = R.id.tv_body_contents
                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                            id = R.id.tv_cancel
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                                id = R.id.tv_header
                                val header = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                                if (header != null) {
                                    // The layout's root must be a LinearLayout, or this cast
                                    // throws.
                                    return CardRowBinding(view as LinearLayout, noButton, yesButton, guideline, header)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Here id holds the last id assigned, which is the first view found missing; for example,
        // if btn_yes is absent, the loop never reaches cardView8 and btn_yes is named.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(view: View) {
        val typedBinding = binding as CardRowBinding
        if (view == typedBinding.firstView) {
            dismiss()
        } else if (view == typedBinding.secondView) {
            dismiss()
            // deleteVideo returns whether the delete worked: true gives the success toast and the
            // event, and false gives only the failure toast.
            if (DraftFiles.deleteVideo(requireContext(), video.id)) {
                Toast.makeText(requireContext(), R.string.video_deleted, Toast.LENGTH_SHORT).show()
                // The event carries the deleted VideoItem, so subscribers can find which entry to
                // drop.
                EventBus.getDefault().post(VideoDeletedEvent(video))
            } else {
                Toast.makeText(requireContext(), R.string.msg_cant_delete, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    companion object {
        private const val ARG_VIDEO = "video"

        /**
         * As a companion field, one value is shared by all instances, so assigning it for a new
         * dialog also changes what any other open instance reads.
         */
        lateinit var video: VideoItem
    }
}
