/*
 * Handles a click for the same two row kinds. Kind 0 passes a tapped draft to the DraftAdapter's
 * onItemClick. Any other kind opens a ZoomImageDialog showing the image url. As with the menu
 * listener, unchecked casts fail if the kind does not match the owner and payload.
 */
package app.draft.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.database.entities.Draft
import app.select.image.SwapAdapter
import app.select.image.SwapsFragment
import app.select.image.ZoomImageDialog
import com.example.slide.model.Image

class SelectImageClickListener(
    val owner: RecyclerView.Adapter<*>,
    val payload: Any,
    val kind: Int,
) : View.OnClickListener {

    // Kind 0: a draft row was tapped
    private fun onDraftClick() {
        val adapter = owner as DraftAdapter
        val draft = payload as Draft
        adapter.onItemClick(draft)
    }

    // Other kinds: show the tapped image in the zoom dialog
    private fun onZoomImageClick() {
        val adapter = owner as SwapAdapter
        val url = payload as Image
        val imageUrl = url.url
        val hostActivity = adapter.activity
        val currentFragment = hostActivity.getCurrentFragment()
        // This is a nullable cast. A null current fragment shows nothing, while a non-null
        // fragment of another type throws ClassCastException.
        val fragment = currentFragment as SwapsFragment?
        if (fragment != null) {
            val dialogFragment = ZoomImageDialog()
            val args = Bundle()
            // The dialog receives the url through the "url_image" argument key.
            args.putString("url_image", imageUrl)
            dialogFragment.setArguments(args)
            val parentFragmentManager = fragment.parentFragmentManager
            // The dialog is shown through the SwapsFragment's parent fragment manager under the
            // tag "ZoomImageDialogFragment".
            dialogFragment.show(parentFragmentManager, "ZoomImageDialogFragment")
        }
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> onDraftClick()
            else -> onZoomImageClick()
        }
    }
}
