/*
 * Shows a full-screen confirmation dialog over SelectFragment. The binding is built by hand from
 * the inflated layout, and the host fragment is found by tag once the view exists. One footer view
 * wipes the current selection and refreshes both image lists; the other only closes the dialog.
 */
package app.select.image

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.base.BindingDialogFragment
import app.ui.binding.LinearFooterBinding
import com.slideshow.photomusic.videomaker.R
import androidx.viewbinding.ViewBindings

class ClearImagesDialogFragment : BindingDialogFragment<LinearFooterBinding>(),
    View.OnClickListener {

    lateinit var selectFragment: SelectFragment

    /**
     * Checks the four child views in order and returns as soon as all of them are found. The first
     * missing one is reported by its resource name, so a missing tv_no gives a message naming that
     * ID. The root must be a LinearLayout or the cast fails.
     */
    override fun createBinding(): LinearFooterBinding {
        val view = layoutInflater.inflate(R.layout.dialog_clear_image_selected, null, false)
        // Tracks the id of the view being looked up, for the error message.
        var id = R.id.btn_no
        val btnNo: View? = ViewBindings.findChildViewById<View>(view, R.id.btn_no)
        if (btnNo != null) {
            id = R.id.btn_yes
            val btnYes: View? = ViewBindings.findChildViewById<View>(view, R.id.btn_yes)
            if (btnYes != null) {
                id = R.id.tv_no
                if ((ViewBindings.findChildViewById<View>(view, R.id.tv_no) as AppCompatTextView?) != null) {
                    id = R.id.tv_yes
                    if ((ViewBindings.findChildViewById<View>(view, R.id.tv_yes) as AppCompatTextView?) != null) {
                        return LinearFooterBinding(view as LinearLayout, btnNo, btnYes)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog gets any content, because a window feature cannot be
        // requested after that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent drawable replaces the default dialog background, and MATCH_PARENT on
        // both axes stretches the window over the screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-screen size again once the dialog has started; window!! throws if the
        // dialog has no window.
        dialog?.let { it.window!!.setLayout(MATCH_PARENT, MATCH_PARENT) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageFragment = requireActivity().supportFragmentManager
            .findFragmentByTag(SelectFragment::class.java.name)
        // The cast throws if no fragment is registered under SelectFragment's class name, so this
        // dialog must only be shown while that fragment is attached.
        selectFragment = imageFragment as SelectFragment

        // Handle click.
        binding.bottomDivider.setOnClickListener(this)
        binding.topDivider.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.bottomDivider -> {
                // Inside apply, unqualified names resolve against selectFragment before this
                // dialog.
                selectFragment.apply {
                    val selected = selectedAdapter()
                    selected.images.clear()
                    selected.notifyDataSetChanged()

                    // Counts are recomputed from selection().selectedImages only after the
                    // selected list is cleared, and then the counter is set to zero.
                    imagesAdapter.updateSelectedCounts(selection().selectedImages)
                    updateCount(0)

                    binding.countText.visibility = View.VISIBLE
                }
                dismiss()
            }

            binding.topDivider -> {
                dismiss()
            }
        }
    }
}
