/*
 * Shows the dialog_vip_member layout in a full-screen dialog with a transparent window background,
 * which closes only when the bound card view is clicked. onCreateDialog drops the title, and
 * onStart clears and sizes the window once the dialog exists. onViewCreated makes the dialog
 * non-cancelable and wires the click.
 */
package app.vip

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.CardHeaderBinding
import com.slideshow.photomusic.videomaker.R

class VipMemberDialog : BindingDialogFragment<CardHeaderBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With isCancelable false, the back key and outside touches do not close the dialog,
        // leaving the card click as the only way out.
        isCancelable = false
        binding.cardView.setOnClickListener {
            dismiss()
        }
    }

    // Inflates the layout and fails if the OK button is missing.
    override fun createBinding(): CardHeaderBinding {
        val view = layoutInflater.inflate(R.layout.dialog_vip_member, null, false)
        val cardView = ViewBindings.findChildViewById<CardView>(view, R.id.btn_ok)
        if (cardView == null) {
            val resourceName = view.resources.getResourceName(R.id.btn_ok)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return CardHeaderBinding(view as ConstraintLayout, cardView)
    }
}
