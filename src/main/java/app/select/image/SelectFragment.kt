/*
 * Runs the image picker screen on top of BindingFragment. createBinding inflates fragment_select
 * into a ResultListBinding, and initViews fills three lists from the host SelectActivity's albums
 * and selectedImages. The activity owns that state; this fragment only reads it and redraws on
 * ImagesChangedEvent, when a scan starts or ends, and on ImageSelectedEvent, when an image is
 * added. showAlbums waits on the activity's scanState, so it does its work only once a scan has
 * finished. The three buttons go back, open the swaps screen, or open a dialog to clear the
 * selection.
 */
package app.select.image

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.model2.ImageSelectedEvent
import app.model2.ImagesChangedEvent
import app.ui.binding.ResultListBinding
import com.example.slide.ui.select_image.SelectActivity
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The picker: device folders (firstList), the images of the chosen folder (secondList) and the
 * tray of picked images (thirdList), with back, done and clear-all buttons.
 */
class SelectFragment : BindingFragment<ResultListBinding>() {

    /**
     * It is lateinit and public and is set in initViews, so reading it before then throws.
     */
    lateinit var imagesAdapter: ImageAdapter

    private lateinit var selectedImageAdapter: SelectedImageAdapter

    override val config = ScreenConfig({ R.layout.fragment_select }, { true })

    override fun createBinding(): ResultListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_select, null, false)
        // Arguments go by position, so their order must match ResultListBinding's constructor.
        // Each !! throws at creation if fragment_select lacks that id.
        return ResultListBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<View>(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById<View>(view, R.id.btn_done)!!,
            ViewBindings.findChildViewById<View>(view, R.id.btn_clear)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_folder)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_images)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_selected)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_selected_count)!!
        )
    }

    /**
     * The cast is unchecked, so a host that is not a SelectActivity throws ClassCastException.
     */
    fun selection(): SelectActivity = requireActivity() as SelectActivity

    fun selectedAdapter(): SelectedImageAdapter = selectedImageAdapter

    fun updateCount(count: Int) {
        binding.countText.text = getString(R.string.format_selected_images, count)
    }

    override fun initViews() {
        val activity = selection()
        imagesAdapter = ImageAdapter(activity)
        // The tray adapter gets the activity's own selectedImages list. It therefore shows the
        // same list that the count reads and that grows before each ImageSelectedEvent.
        selectedImageAdapter = SelectedImageAdapter(activity.selectedImages, requireContext(), this)
        binding.firstList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The folder's images show three to a row.
        binding.secondList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.secondList.adapter = imagesAdapter
        binding.thirdList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.thirdList.adapter = selectedImageAdapter
        // The count starts from the current selection, which can already hold images when the
        // screen opens.
        updateCount(activity.selectedImages.size)
        showAlbums()
    }

    override fun initListeners() {
        binding.headerDivider.setOnClickListener { requireActivity().onBackPressed() }
        binding.footerDivider.setOnClickListener { selection().openSwaps() }
        binding.overlayView.setOnClickListener {
            ClearImagesDialogFragment().show(parentFragmentManager, ClearImagesDialogFragment::class.java.name)
        }
    }

    /** Folders, and the first one's images, once the scan is done; a spinner while it runs. */
    private fun showAlbums() {
        val activity = selection()
        // A scanState of 0 shows the spinner, and any other value hides it.
        binding.loadingBar.visibility = if (activity.scanState == 0) View.VISIBLE else View.GONE
        // Only a scanState of 1 goes on to fill the lists. Every other value, including 0, leaves
        // them as they were.
        if (activity.scanState != 1) return
        // With no albums, the empty text shows and the grid gets an empty list instead of
        // albums[0], which would throw on an empty list.
        binding.emptyText.visibility = if (activity.albums.isEmpty()) View.VISIBLE else View.GONE
        // A new FolderAdapter is built on every call, so a later scan replaces the folder list
        // entirely.
        binding.firstList.adapter = FolderAdapter(activity.albums, requireContext(), this)
        imagesAdapter.setImages(
            images = if (activity.albums.isEmpty()) ArrayList() else activity.albums[0].images,
            selectedImages = activity.selectedImages
        )
    }

    /**
     * This runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImagesChanged(event: ImagesChangedEvent) {
        showAlbums()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageSelected(event: ImageSelectedEvent) {
        val count = selection().selectedImages.size
        // This assumes the new image was appended at the end of the selection. For example, with 3
        // images selected, row 2 is inserted and scrolled into view.
        selectedImageAdapter.notifyItemInserted(count - 1)
        binding.thirdList.scrollToPosition(count - 1)
        updateCount(count)
        // Redraws the grid cell at the event's position so it shows its new picked state.
        imagesAdapter.notifyItemChanged(event.position)
    }

    override fun releaseResources() {}
}
