/*
 * Error dialog with a single button. It builds its binding by hand, requiring btn_got_it,
 * guideline, tv_body_contents and tv_header, and puts one listener, constructed with this dialog
 * and the value 2, on the binding's toolbarLayout.
 */
package app.draft.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.ToolbarLayoutBinding
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.slideshow.photomusic.videomaker.R

class RestoreDraftErrorDialog : BindingDialogFragment<ToolbarLayoutBinding>() {

    /**
     * This matches the layout inflated in createBinding.
     */
    override fun getLayoutRes(): Int = R.layout.dialog_restore_draft_error

    override fun createBinding(): ToolbarLayoutBinding {
        val view = layoutInflater.inflate(R.layout.dialog_restore_draft_error, null, false)
        // btn_got_it is checked before the guideline is even looked up, so a layout missing both
        // reports btn_got_it.
        val layout = ViewBindings.findChildViewById<View>(view, R.id.btn_got_it) as LinearLayoutCompat?
        if (layout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_got_it)))
        }
        val findViewById = ViewBindings.findChildViewById<View>(view, R.id.guideline)
        return if (findViewById != null) {
            if (ViewBindings.findChildViewById<View>(view, R.id.tv_body_contents) as AppCompatTextView? != null) {
                if (ViewBindings.findChildViewById<View>(view, R.id.tv_header) as AppCompatTextView? != null) {
                    // Only the button and the guideline are kept, and the root must be a
                    // LinearLayout or this cast throws.
                    ToolbarLayoutBinding(view as LinearLayout, layout, findViewById)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_header)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_body_contents)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline)))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        (binding as ToolbarLayoutBinding).toolbarLayout.setOnClickListener(m_2(this, 2))
    }
}
