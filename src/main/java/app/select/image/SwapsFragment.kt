package app.select.image

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialAdManager
import app.base.BindingFragment
import app.base.ScreenConfig
import app.model.Draft
import app.ui.binding.FragmentSwapsBinding
import com.example.slide.model.Image
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

class SwapsFragment : BindingFragment(), View.OnClickListener {

    private var adapter: SwapAdapter? = null
    private var dragAdapter: ac.g? = null
    var forVideoResult: Boolean = false

    override fun createBinding(): e2.a_2 {
        val view = layoutInflater.inflate(R.layout.fragment_swaps, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_back
        // Each lookup runs only if the one before it succeeded, so missingId always names the
        // first absent view.
        val btnBack: View? = e2.b_2.a<View>(R.id.btn_back, view)
        if (btnBack != null) {
            missingId = R.id.btn_submit
            val btnSubmit: View? = e2.b_2.a<View>(R.id.btn_submit, view)
            if (btnSubmit != null) {
                missingId = R.id.constraintLayout6
                // These layouts are only checked for presence; the binding does not keep them.
                if (e2.b_2.a<ConstraintLayout>(R.id.constraintLayout6, view) != null) {
                    missingId = R.id.constraintLayout_back
                    if (e2.b_2.a<ConstraintLayout>(R.id.constraintLayout_back, view) != null) {
                        missingId = R.id.linearLayout
                        if (e2.b_2.a<ConstraintLayout>(R.id.linearLayout, view) != null) {
                            missingId = R.id.recycler_selected_images
                            val recyclerSelectedImages: RecyclerView? =
                                e2.b_2.a<RecyclerView>(R.id.recycler_selected_images, view)
                            if (recyclerSelectedImages != null) {
                                missingId = R.id.tv_header_title
                                if (e2.b_2.a<AppCompatTextView>(R.id.tv_header_title, view) != null) {
                                    // The root must be a ConstraintLayout, or this cast throws.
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
        // A layout lacking any required view fails here, at creation, rather than on later use.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        val activity = requireActivity() as SelectActivity
        val images = (requireActivity() as SelectActivity).images
        adapter = SwapAdapter(activity, images)

        val dragDropManager = ac.m_2()
        val imagesRecycler = (binding as FragmentSwapsBinding).recyclerSelectedImages
        val requireContext = requireContext()
        val linearLayoutManager = LinearLayoutManager(requireContext)
        imagesRecycler.setLayoutManager(linearLayoutManager)

        // The recycler is given the adapter returned here, not SwapAdapter itself; dragAdapter
        // keeps that reference.
        val draggableItemAdapter: ac.g? = adapter?.let {
            dragDropManager.e(it)
        }
        dragAdapter = draggableItemAdapter
        val recyclerView: RecyclerView = (binding as FragmentSwapsBinding).recyclerSelectedImages
        recyclerView.setAdapter(draggableItemAdapter)

        dragDropManager.a((binding as FragmentSwapsBinding).recyclerSelectedImages)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Both buttons share onClick, which tells them apart by comparing the view against the
     * binding.
     */
    override fun initData() {
        (binding as FragmentSwapsBinding).btnBack.setOnClickListener(this)
        (binding as FragmentSwapsBinding).btnSubmit.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        if (view == (binding as FragmentSwapsBinding).btnBack) {
            (requireActivity() as SelectActivity).onBackPressed()
        } else if (view == (binding as FragmentSwapsBinding).btnSubmit) {
            val activity = requireActivity() as SelectActivity
            // forVideoResult is read once, before any branch runs.
            val forVideo = forVideoResult
            val lifecycleScope = ba.b_2.p(activity)
            lifecycleScope.d { activity.updateSelectedImages() }
            // In open mode 2 the screen hands control back to its caller, and the two-image
            // minimum is not checked.
            if (activity.openMode == 2) {
                // If forVideoResult is false, the activity finishes without a result being set
                // here.
                if (!forVideo) {
                    activity.finish()
                } else {
                    // Returns the activity's images under "images" with RESULT_OK.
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
                val draft: Draft = activity.draft
                val intent2 = Intent(activity, VideoCreateActivity::class.java)
                intent2.putExtra("draft", draft)
                // Carries the draft under "draft" and mode 0.
                intent2.putExtra("mode", 0)
                val intent = intent2
                // The activity is not started directly; the start is wrapped in an action handed
                // to the interstitial ad manager.
                val action = StartActivityAction(activity, intent)
                InterstitialAdManager.showAd(activity, action)
            }
        }
    }

    override fun getConfig(): ScreenConfig =
        ScreenConfig(layoutRes = { R.layout.fragment_swaps })

    override fun releaseResources() {}
}
