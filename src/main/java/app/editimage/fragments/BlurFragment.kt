/*
 * Lets the user pick an overlay for the editor's splash view and then either merge it into the
 * current image or discard it. loadThumbnail makes a 150 by 150 preview of the current bitmap and
 * hands it, with Overlays.filterItems, to an OverlayAdapter. A pick stores selectedFilter,
 * launches BlurStickerCoroutine on the main dispatcher and shows the splash view. Check with a
 * pick draws the splash bitmap and its visible sticker into a view-sized bitmap, stretches that
 * over the current image, and makes the result the activity's currentBitmap and the photo editor's
 * source. Close, and check without a pick, only restore the main editor view with the splash
 * hidden and the panel shown.
 */
package app.editimage.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.OverlayAdapter

import app.base.BindingFragment
import app.base.ScreenConfig
import app.model2.ImageLoadedEvent
import app.ui.binding.BlurBinding
import app.ui.binding.EditorScreenBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

import com.example.slide.ui.edit_image.BlurStickerCoroutine
import com.example.slide.ui.edit_image.EditImageActivity
import com.example.slide.ui.edit_image.Overlays
import com.slideshow.photomusic.videomaker.R

import androidx.viewbinding.ViewBindings

import org.greenrobot.eventbus.ThreadMode

class BlurFragment : BindingFragment<BlurBinding>(), View.OnClickListener {
    var blurRadius = 0

    /**
     * Null until an item in the list is tapped; check uses it to choose between merging and just
     * closing.
     */
    var selectedFilter: Overlays.OverlayModel? = null

    /**
     * Casts the host once on first read, so every read must happen while attached to an
     * EditImageActivity.
     */
    val activityLazy = lazy { activity as EditImageActivity }

    /**
     * When every view is found, the inner return leaves the function, so the code after run only
     * throws, naming the first missing id. The two image views are required even though the
     * binding does not keep them.
     */
    override fun createBinding(): BlurBinding {
        val view = layoutInflater.inflate(R.layout.fragment_blur, null, false)
        // Id of the first required view that is missing from the layout
        val missingId = run {
            val btnCheck = ViewBindings.findChildViewById<View>(view, R.id.btn_check)
                ?: return@run R.id.btn_check
            val btnClose = ViewBindings.findChildViewById<View>(view, R.id.btn_close)
                ?: return@run R.id.btn_close
            ViewBindings.findChildViewById<View>(view, R.id.iv_check) as AppCompatImageView?
                ?: return@run R.id.iv_check
            ViewBindings.findChildViewById<View>(view, R.id.iv_close) as AppCompatImageView?
                ?: return@run R.id.iv_close
            val recyclerViewBlur = ViewBindings.findChildViewById<View>(view, R.id.recycler_view_blur) as RecyclerView?
                ?: return@run R.id.recycler_view_blur
            val seekBar = ViewBindings.findChildViewById<View>(view, R.id.seek_bar) as SeekBar?
                ?: return@run R.id.seek_bar
            return BlurBinding(view as LinearLayout, btnCheck, btnClose, recyclerViewBlur, seekBar)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Lays the list out horizontally before filling it; with no current bitmap the list stays
     * empty until onImageLoaded calls loadThumbnail again.
     */
    override fun initViews() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        loadThumbnail()
    }

    /**
     * onClick tells the two views apart by id and handles only btn_close and btn_check.
     */
    override fun initData() {
        binding.firstView.setOnClickListener(this)
        binding.secondView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close -> {
                val activity = getEditActivity()
                activity.removeFragment(BlurFragment::class.java.getName())
                activity.restoreMainView()
                activity.setSplashVisible(false)
                activity.setPanelVisible(true)
            }

            R.id.btn_check -> {
                // Nothing picked, so check closes the same way as close and leaves currentBitmap
                // untouched.
                if (selectedFilter == null) {
                    val activity = getEditActivity()
                    activity.removeFragment(BlurFragment::class.java.getName())
                    activity.restoreMainView()
                    activity.setSplashVisible(false)
                    activity.setPanelVisible(true)
                } else {
                    val activity = getEditActivity()
                    val splashView = (activity.binding as EditorScreenBinding).splashView
                    val oldBitmap = activity.currentBitmap

                    // The splash view must already be laid out, since Bitmap.createBitmap throws
                    // for a zero width or height.
                    val w = splashView.getWidth()
                    val h = splashView.getHeight()
                    val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                    val cv = Canvas(newBitmap)
                    cv.drawBitmap(
                        splashView.splashBitmap,
                        null,
                        RectF(0f, 0f, w.toFloat(), h.toFloat()),
                        null
                    )

                    // The sticker is drawn over the splash bitmap only while visible; a null
                    // sticker leaves just the bitmap.
                    val drawingLayer = splashView.splashSticker
                    if (drawingLayer != null) {
                        if (drawingLayer.visible) {
                            drawingLayer.draw(cv)
                        }
                    }
                    splashView.invalidate()

                    // Draw the splash layer over the current image
                    val saveBitmap =
                        Bitmap.createBitmap(
                            oldBitmap.getWidth(),
                            oldBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888
                        )
                    val canvas1 = Canvas(saveBitmap)
                    canvas1.drawBitmap(
                        oldBitmap,
                        null,
                        RectF(
                            0f,
                            0f,
                            oldBitmap.getWidth().toFloat(),
                            oldBitmap.getHeight().toFloat()
                        ),
                        null
                    )
                    // The view-sized layer is stretched to the image's own size, e.g. a 1080 by
                    // 720 layer drawn on a 2160 by 1440 image is scaled by 2 each way.
                    canvas1.drawBitmap(
                        newBitmap,
                        null,
                        RectF(
                            0f,
                            0f,
                            oldBitmap.getWidth().toFloat(),
                            oldBitmap.getHeight().toFloat()
                        ),
                        null
                    )

                    // The activity's bitmap and the photo editor both get the merged image before
                    // the screen is restored as on close.
                    activity.currentBitmap = saveBitmap

                    (activity.binding as EditorScreenBinding).photoEditor.setImageSource(saveBitmap)
                    activity.removeFragment(BlurFragment::class.java.getName())
                    activity.restoreMainView()
                    activity.setSplashVisible(false)
                    activity.setPanelVisible(true)
                }
            }
        }
    }

    /**
     * Runs on the main thread when EventBus delivers an ImageLoadedEvent and rebuilds the list
     * from the new current bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoaded(event: ImageLoadedEvent) {
        loadThumbnail()
    }

    override fun initListeners() {
        binding.seekBar.setOnSeekBarChangeListener(BlurSeekListener(this))
    }

    override val config: ScreenConfig get() {
        return ScreenConfig(
            { R.layout.fragment_blur },
            { true }
        )
    }

    override fun releaseResources() {

    }

    /**
     * Every access to the host activity in this class goes through here.
     */
    fun getEditActivity(): EditImageActivity {
        return activityLazy.value
    }

    /**
     * Does nothing when the activity has no current bitmap. Otherwise ThumbnailUtils scales and
     * center-crops it to exactly 150 by 150, and a new adapter replaces any earlier one.
     */
    fun loadThumbnail() {
        val editImageActivity = getEditActivity()
        val bitmap = editImageActivity.currentBitmap
        if (bitmap != null) {
            val thumbImage = ThumbnailUtils.extractThumbnail(bitmap, 150, 150)

            // Each pick is copied to a local val so the null check holds for the launch.
            // BlurStickerCoroutine then runs for that overlay in a new main-dispatcher scope, and
            // the splash view is shown whenever a filter was picked.
            binding.recyclerView.adapter = OverlayAdapter(listOf(thumbImage), Overlays.filterItems) { filter, _ ->
                selectedFilter = filter
                val activity = getEditActivity()
                val selected = selectedFilter
                if (selected != null) {
                    CoroutineScope(Dispatchers.Main).launch(block = BlurStickerCoroutine(activity, selected))
                }

                activity.setSplashVisible(selected != null)
            }

            binding.recyclerView.setHasFixedSize(true)
        }
    }

    companion object {
        const val defaultMode = 0
    }
}
