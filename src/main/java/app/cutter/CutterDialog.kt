/*
 * A bottom sheet over VideoCreateActivity that lists the video's photos in a horizontal list
 * backed by SelectedImageAdapter. On creation it pauses the preview and builds the adapter from
 * the activity. It then attaches a DragController to that same adapter, so reordering acts on the
 * adapter's data. The binding is assembled by hand from dialog_cutter, and it throws if any
 * expected view is missing.
 */
package app.cutter

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingBottomSheetFragment
import app.draft.ui.ActionClickListener
import app.ui.binding.ImageListPanelBinding
import app.videopreview.adapter.SelectedImageAdapter
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import draggable.DragController

/**
 * The video's photos, from the editor: drag one by its handle to move it, remove one (at least two
 * stay), or "Change photos" to pick them again in the photo picker.
 */
class CutterDialog : BindingBottomSheetFragment<ImageListPanelBinding>() {

    /**
     * Lazy, so requireActivity runs only once the view exists rather than at construction, when
     * the fragment is not yet attached.
     */
    val activityLazy: Lazy<Activity> = lazy { requireActivity() }

    lateinit var imageAdapter: SelectedImageAdapter

    override fun createBinding(): ImageListPanelBinding {
        val view = layoutInflater.inflate(R.layout.dialog_cutter, null, false)
        fun <T : View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return ImageListPanelBinding(
            view as ConstraintLayout,
            child<AppCompatImageView>(R.id.btn_change_images),
            child(R.id.btn_done),
            child<RecyclerView>(R.id.rv_images),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws unless the sheet is shown over VideoCreateActivity.
        val activity = activityLazy.value as VideoCreateActivity
        // Pausing first keeps the preview still while photos are reordered or removed.
        activity.pauseVideo()
        imageAdapter = SelectedImageAdapter(activity)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = imageAdapter
        DragController(imageAdapter).attachTo(binding.recyclerView)
        // ActionClickListener is handed this dialog and the code 6.
        binding.imageView.setOnClickListener(ActionClickListener(this, 6))
        binding.divider.setOnClickListener { dismiss() }
    }

    companion object {
        const val TAG = "CutterDialog"
    }
}
