/*
 * Shows the dialog_vip_comfirm_exit layout as a full-screen dialog with a transparent window
 * background. createBinding inflates and checks the layout, and onViewCreated sends clicks on two
 * bound views to onClick. onClick either just dismisses, or shows the hosting VipActivity's
 * loading view and connects its billing helper before dismissing. The host must be VipActivity, or
 * the cast in onClick throws.
 */
package app.vip

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.ControlBarBinding
import com.example.slide.ui.vip.VipActivity
import com.slideshow.photomusic.videomaker.R

class BecomeVipDialog : BindingDialogFragment<ControlBarBinding>(), View.OnClickListener {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // Requested before the fragment sets the dialog's content, since Android refuses
            // window features requested after that point.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // Keeps the default dialog background from drawing behind the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onClick(view: View) {
        if (view == binding.middleDivider) {
            dismiss()
        } else if (view == binding.topDivider) {
            val vipActivity = requireActivity() as VipActivity
            // The loading view is made visible before connect() starts, and dismiss() follows so
            // the dialog closes right away.
            vipActivity.binding.loadingView.visibility = View.VISIBLE
            vipActivity.billingHelper().connect()
            dismiss()
        }
    }

    /**
     * Sets the full-screen size again after super.onStart() has shown the dialog, so the size
     * applies to the attached window.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.middleDivider.setOnClickListener(this)
        binding.topDivider.setOnClickListener(this)
        binding.titleText.text = ""
    }

    // Inflates the layout and fails with the name of the first required view that is missing.
    override fun createBinding(): ControlBarBinding {
        val view = layoutInflater.inflate(R.layout.dialog_vip_comfirm_exit, null, false)
        // id always holds the ID being looked up, so when a check fails, the message after the
        // nested ifs names that view. For example, a layout without btn_give_up leaves id at
        // R.id.btn_give_up. appCompatImageView3, textView15, view_become_vip and view_give_up are
        // only checked for presence and are not passed to the binding.
        var id = R.id.appCompatImageView3
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
            id = R.id.btn_become_vip
            val btnBecomeVip = ViewBindings.findChildViewById<View>(view, id)
            if (btnBecomeVip != null) {
                id = R.id.btn_give_up
                val btnGiveUp = ViewBindings.findChildViewById<View>(view, id)
                if (btnGiveUp != null) {
                    id = R.id.guideline
                    val guideline = ViewBindings.findChildViewById<View>(view, id)
                    if (guideline != null) {
                        id = R.id.textView15
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            id = R.id.tv_price
                            val tvPrice = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvPrice != null) {
                                id = R.id.view_become_vip
                                if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                                    id = R.id.view_give_up
                                    if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                                        // The root must be a ConstraintLayout, or this cast throws
                                        // ClassCastException.
                                        return ControlBarBinding(
                                            view as ConstraintLayout,
                                            btnBecomeVip,
                                            btnGiveUp,
                                            guideline,
                                            tvPrice
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
