/*
 * A full-screen dialog that offers to open the app's system settings page or to close.
 * createBinding inflates the layout and checks that its required views exist before it builds the
 * binding. onCreateDialog and onStart make the window borderless and full screen, and
 * onViewCreated wires both buttons to onClick, which acts on whichever view was clicked. The title
 * view is hidden on API 30 and above.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.SettingsItemBinding as DialogPermissionBinding
import com.slideshow.photomusic.videomaker.R

class PermissionDialogFragment : BindingDialogFragment<DialogPermissionBinding>(), View.OnClickListener {

    override fun createBinding(): DialogPermissionBinding {
        val view = layoutInflater.inflate(R.layout.dialog_permission, null, false)
        // Id of the first required view that is missing, reported below
        var missingId = R.id.appCompatImageView6
        if (ViewBindings.findChildViewById<View>(view, R.id.appCompatImageView6) as AppCompatImageView? != null) {
            missingId = R.id.btn_open_settings
            val btnOpenSettings = ViewBindings.findChildViewById<View>(view, R.id.btn_open_settings) as View?
            if (btnOpenSettings != null) {
                missingId = R.id.btn_quit
                val btnQuit = ViewBindings.findChildViewById<View>(view, R.id.btn_quit) as View?
                if (btnQuit != null) {
                    missingId = R.id.tv_description2
                    val tvDescription2 = ViewBindings.findChildViewById<View>(view, R.id.tv_description2) as AppCompatTextView?
                    if (tvDescription2 != null) {
                        missingId = R.id.tv_open_settings
                        if (ViewBindings.findChildViewById<View>(view, R.id.tv_open_settings) as AppCompatTextView? != null) {
                            missingId = R.id.tv_quit
                            if (ViewBindings.findChildViewById<View>(view, R.id.tv_quit) as AppCompatTextView? != null) {
                                // All six views must exist, but only the root and three of them
                                // are passed to the binding.
                                return DialogPermissionBinding(view as LinearLayout, btnOpenSettings, btnQuit, tvDescription2)
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a view is missing, and the error names it by its full
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before any content is set; the transparent
        // background leaves only the inflated layout visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }
        dialog.window?.let { it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sets the full-screen size again once the dialog has started and is showing.
        dialog?.let { it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as DialogPermissionBinding).firstView.setOnClickListener(this)
        (binding as DialogPermissionBinding).secondView.setOnClickListener(this)
        if (Build.VERSION.SDK_INT >= 30) {
            (binding as DialogPermissionBinding).titleView.visibility = View.GONE
        } else {
            (binding as DialogPermissionBinding).titleView.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v) {
            (binding as DialogPermissionBinding).firstView -> {
                val intent = Intent()
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                // Points at this package's details page through a package: URI.
                intent.setData(Uri.fromParts("package", requireActivity().getPackageName(), null as String?))
                // The dialog is dismissed before the settings page starts.
                dismiss()
                requireContext().startActivity(intent)
            }
            (binding as DialogPermissionBinding).secondView -> {
                dismiss()
            }
        }
    }
}
