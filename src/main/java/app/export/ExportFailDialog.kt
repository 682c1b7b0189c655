/*
 * Dialog fragment shown after a failed export. It inflates the fail layout, builds its view
 * binding by hand, and closes itself when the bound row is tapped.
 */
package app.export

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.ToolbarPanelBinding
import com.slideshow.photomusic.videomaker.R

class ExportFailDialog : BindingDialogFragment<ToolbarPanelBinding>() {

    override fun createBinding(): ToolbarPanelBinding {
        val view = layoutInflater.inflate(R.layout.dialog_export_fail, null, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.btn_ok
        // Each required view is looked up in turn, and missingId is advanced before each lookup,
        // so on failure the exception names the first view not found.
        val okButton = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.btn_ok)
        if (okButton != null) {
            missingId = R.id.tv_content
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content) != null) {
                missingId = R.id.tv_header
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header) != null) {
                    // This last required view uses the app's R.id.view.
                    missingId = R.id.view
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.view)
                    if (divider != null) {
                        // tv_content and tv_header are only checked for presence; only the root,
                        // the OK button and the divider go into the binding.
                        return ToolbarPanelBinding(view as ConstraintLayout, okButton, divider)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_export_fail
    }

    override fun initData() {
        // A tap on the row dismisses the dialog and runs no other action.
        binding.toolbarRow.setOnClickListener { dismiss() }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
