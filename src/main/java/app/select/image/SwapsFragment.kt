/*
 * Shows the SelectActivity's images in a vertical list whose rows can be reordered by drag and
 * drop, and turns two clickable views into back and continue actions. createBinding inflates the
 * layout and checks its views. initViews builds a SwapAdapter over the activity's images and wraps
 * it for dragging. initData wires the click listener. On continue, the activity's selected images
 * are refreshed, and openMode and forVideoResult decide the outcome: return a result, warn about
 * too few images, or open VideoCreateActivity through the interstitial ad manager.
 */
package app.select.image

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads.InterstitialAdManager
import app.base.BindingFragment
import app.base.ScreenConfig
import com.example.slide.database.entities.Draft
import app.ui.binding.OverlayListBinding as FragmentSwapsBinding
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.example.slide.model.Image
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

class SwapsFragment : BindingFragment<FragmentSwapsBinding>(), View.OnClickListener {

    /**
     * Built in initViews from the activity's images, and null until then.
     */
    var adapter: SwapAdapter? = null
    /**
     * Drag-aware wrapper around adapter; the RecyclerView is given this wrapper, not adapter
     * directly.
     */
    private var dragAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Read only on continue when openMode is 2: true hands the image list back as an activity
     * result, while false just finishes.
     */
    var forVideoResult: Boolean = false

    override fun createBinding(): FragmentSwapsBinding {
        // Inflated without a parent, so the root must itself be a ConstraintLayout for the cast
        // when the binding is built.
        val view = layoutInflater.inflate(R.layout.fragment_swaps, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_back
        // Views are looked up one after another, and missingId is moved on just before each
        // lookup, so when one is absent the exception below names the first missing id. Only the
        // two buttons and the list are passed into the binding; the other lookups only confirm
        // that those views exist.
        val btnBack: View? = ViewBindings.findChildViewById<View>(view, R.id.btn_back)
        if (btnBack != null) {
            missingId = R.id.btn_submit
            val btnSubmit: View? = ViewBindings.findChildViewById<View>(view, R.id.btn_submit)
            if (btnSubmit != null) {
                missingId = R.id.constraintLayout6
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout6) != null) {
                    missingId = R.id.constraintLayout_back
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout_back) != null) {
                        missingId = R.id.linearLayout
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.linearLayout) != null) {
                            missingId = R.id.recycler_selected_images
                            val recyclerSelectedImages: RecyclerView? =
                                ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_selected_images)
                            if (recyclerSelectedImages != null) {
                                missingId = R.id.tv_header_title
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header_title) != null) {
                                    return FragmentSwapsBinding(
                                        view as ConstraintLayout,
                                        btnBack,
                                        btnSubmit,
                                        recyclerSelectedImages
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if btn_back is found but
        // btn_submit is not, missingId is left at btn_submit.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Reads binding.itemList, so the binding must already exist when this runs.
     */
    override fun initViews() {
        val activity = requireActivity() as SelectActivity
        val images = (requireActivity() as SelectActivity).images
        adapter = SwapAdapter(activity, images)

        // The manager wraps the adapter so it can handle drag gestures. The wrapper is set on the
        // RecyclerView before attachRecyclerView hooks the manager onto it.
        val dragDropManager = RecyclerViewDragDropManager()
        val imagesRecycler = binding.itemList
        val requireContext = requireContext()
        val linearLayoutManager = LinearLayoutManager(requireContext)
        imagesRecycler.setLayoutManager(linearLayoutManager)

        val draggableItemAdapter: RecyclerView.Adapter<*>? = adapter?.let {
            dragDropManager.createWrappedAdapter(it)
        }
        dragAdapter = draggableItemAdapter
        val recyclerView: RecyclerView = binding.itemList
        recyclerView.setAdapter(draggableItemAdapter)

        dragDropManager.attachRecyclerView(binding.itemList)
        // Redraws the rows from the current images once the wrapped adapter is installed.
        adapter?.notifyDataSetChanged()
    }

    override fun initData() {
        binding.topView.setOnClickListener(this)
        binding.bottomView.setOnClickListener(this)
    }

    /**
     * Only topView and bottomView are handled; a click on any other view does nothing.
     */
    override fun onClick(view: View) {
        if (view == binding.topView) {
            (requireActivity() as SelectActivity).onBackPressed()
        } else if (view == binding.bottomView) {
            val activity = requireActivity() as SelectActivity
            val forVideo = forVideoResult
            val lifecycleScope = activity.lifecycleScope
            // The refresh is only launched on the activity's lifecycle scope, not awaited, so the
            // branching below, which may finish the activity, does not wait for it.
            lifecycleScope.launchWhenCreated { activity.updateSelectedImages() }
            // In openMode 2 the image count is not checked, and the activity always finishes,
            // handing images back only when forVideo is true.
            if (activity.openMode == 2) {
                if (!forVideo) {
                    activity.finish()
                } else {
                    val images: ArrayList<Image> = activity.images
                    val intent = Intent(activity, VideoCreateActivity::class.java)
                    intent.putExtra("images", images)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            } else if (activity.images.size < 2) {
                val text = activity.getText(R.string.select_more_than_1_images_for_create_video)
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
            } else {
                // The draft, not the image list, is sent on together with mode 0. The launch is
                // wrapped in StartActivityAction and given to InterstitialAdManager.showAd instead
                // of being started here directly.
                val draft: Draft = activity.draft
                val intent2 = Intent(activity, VideoCreateActivity::class.java)
                intent2.putExtra("draft", draft)
                intent2.putExtra("mode", 0)
                val intent = intent2
                val action = StartActivityAction(activity, intent)
                InterstitialAdManager.showAd(activity, action)
            }
        }
    }

    /**
     * Hands the base class the same layout id that createBinding inflates.
     */
    override val config: ScreenConfig get() =
        ScreenConfig(layoutId = { R.layout.fragment_swaps })

    /**
     * Empty: neither adapter nor dragAdapter is cleared here.
     */
    override fun releaseResources() {}
}
