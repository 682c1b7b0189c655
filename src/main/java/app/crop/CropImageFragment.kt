/*
 * Lets the user flip and rotate the image held by the host EditImageActivity, then send the framed
 * result back to it. initViews shows the activity's bitmap and keeps a mutable copy in
 * editedBitmap. Each flip or rotate runs on the single-thread transforms dispatcher, replaces
 * editedBitmap with a transformed bitmap, and then switches to the main thread to show it and hide
 * the loading overlay. The check button draws the crop container into a new bitmap, stores it on
 * the activity, and navigates back. createBinding binds the layout by hand and fails with the id
 * of the first view it cannot find.
 */
package app.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.FragmentRotateBinding
import com.example.slide.framework.croplib.CropperView
import com.example.slide.ui.edit_image.EditImageActivity
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CropImageFragment : BindingFragment<FragmentRotateBinding>() ,View.OnClickListener {
    /**
     * The cast runs on first access, so it needs an attached host and throws ClassCastException if
     * the host is not an EditImageActivity.
     */
    private val activityLazy = lazy {
        activity as EditImageActivity
    }
    val editImageActivity by activityLazy
    /**
     * Working copy that each transform replaces; the transforms thread writes it and the main
     * thread reads it to display.
     */
    var editedBitmap: Bitmap? = null
    // One transform at a time, in the order pressed, so each starts from the one before.
    private val transforms = Dispatchers.IO.limitedParallelism(1)
    override fun createBinding(): FragmentRotateBinding {
        val view = layoutInflater.inflate(R.layout.fragment_rotate, null, false)
        // Id of the first required child view that is missing
        var missingId = R.id.btn_back
        // return@run on a missing view falls through to the throw below; if every view is found,
        // the return inside this inline block leaves createBinding itself.
        run {
            val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btn_back) ?: return@run
            missingId = R.id.btn_check
            val btnCheck = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_check) ?: return@run
            missingId = R.id.btn_close
            val btnClose = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_close) ?: return@run
            missingId = R.id.btn_flip_horizontal
            val btnFlipHorizontal =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_flip_horizontal) ?: return@run
            missingId = R.id.btn_flip_vertical
            val btnFlipVertical =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_flip_vertical) ?: return@run
            missingId = R.id.btn_room_default
            val btnRoomDefault =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_room_default) ?: return@run
            missingId = R.id.btn_rotate
            val btnRotate = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btn_rotate) ?: return@run
            missingId = R.id.crop_view
            val cropView = ViewBindings.findChildViewById<CropperView>(view, R.id.crop_view) ?: return@run
            missingId = R.id.iv_back
            // These views must exist in the layout but are not stored in the binding.
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back) ?: return@run
            missingId = R.id.layout_crop_view_parent
            val layoutCropViewParent =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_crop_view_parent) ?: return@run
            missingId = R.id.linearLayoutCompat
            ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.linearLayoutCompat) ?: return@run
            missingId = R.id.ll_loading
            val llLoading = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_loading) ?: return@run
            missingId = R.id.tv_about
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_about) ?: return@run
            return FragmentRotateBinding(
                view as ConstraintLayout,
                btnBack,
                btnCheck,
                btnClose,
                btnFlipHorizontal,
                btnFlipVertical,
                btnRoomDefault,
                btnRotate,
                cropView,
                layoutCropViewParent,
                llLoading
            )
        }
        // Gives the full "package:type/entry" name so the error names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        editImageActivity.currentBitmap?.let { bitmapLocal ->
            editedBitmap = bitmapLocal.copy(bitmapLocal.config,true)
            binding.cropView.setImageBitmap(bitmapLocal)
            binding.llLoading.visibility = View.GONE

        } ?: editImageActivity.onBackPressed()
    }

    override fun initData() {
        // All seven buttons share the onClick dispatch below.
        binding.btnCheck.setOnClickListener(this)
        binding.btnFlipVertical.setOnClickListener(this)
        binding.btnFlipHorizontal.setOnClickListener(this)
        binding.btnRotate.setOnClickListener(this)
        binding.btnRoomDefault.setOnClickListener(this)
        binding.btnClose.setOnClickListener(this)
        binding.btnBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_flip_vertical -> {
                // The overlay is shown before the work is queued, so it stays visible while
                // earlier transforms are still running.
                binding.llLoading.visibility = View.VISIBLE

                CoroutineScope(
                    transforms
                ).launch {
                    val matrix = Matrix()
                    // Vertical flip
                    matrix.setScale(1f, -1f)
                    // A flip keeps the size: a 400x300 source yields a 400x300 result, with
                    // filtering on.
                    editedBitmap = Bitmap.createBitmap(
                        editedBitmap!!,
                        0,
                        0,
                        editedBitmap!!.width,
                        editedBitmap!!.height,
                        matrix,
                        true
                    )
                    // Views may only be touched on the main thread, so the result is shown from
                    // Dispatchers.Main.
                    CoroutineScope(Dispatchers.Main).launch {
                        editedBitmap?.let {
                            binding.cropView.setImageBitmap(it)
                            binding.llLoading.visibility = View.GONE
                        }
                    }
                }
            }
            R.id.btn_flip_horizontal -> {
                binding.llLoading.visibility = View.VISIBLE

                CoroutineScope(
                    transforms
                ).launch {
                    val matrix = Matrix()
                    // Horizontal flip
                    matrix.setScale(-1f, 1f)
                    editedBitmap = Bitmap.createBitmap(
                        editedBitmap!!,
                        0,
                        0,
                        editedBitmap!!.width,
                        editedBitmap!!.height,
                        matrix,
                        true
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        editedBitmap?.let {
                            binding.cropView.setImageBitmap(it)
                            binding.llLoading.visibility = View.GONE
                        }
                    }
                }
            }
            R.id.btn_rotate -> {
                binding.llLoading.visibility = View.VISIBLE

                CoroutineScope(
                    transforms
                ).launch {
                    val matrix = Matrix()
                    // A positive angle turns clockwise, and 90 degrees swaps the dimensions, so a
                    // 400x300 bitmap becomes 300x400.
                    matrix.postRotate(90f)
                    editedBitmap = Bitmap.createBitmap(
                        editedBitmap!!,
                        0,
                        0,
                        editedBitmap!!.width,
                        editedBitmap!!.height,
                        matrix,
                        true
                    )
                    CoroutineScope(Dispatchers.Main).launch {
                        editedBitmap?.let {
                            binding.cropView.setImageBitmap(it)
                            binding.llLoading.visibility = View.GONE
                        }
                    }
                }
            }
            R.id.btn_room_default -> {
                // Shows the bitmap the activity holds; the loading overlay is left as it is.
                binding.cropView.setImageBitmap(editImageActivity.currentBitmap)
            }
            R.id.btn_back,R.id.btn_close -> {
                editImageActivity.onBackPressed()
            }
            R.id.btn_check -> {
                binding.run {
                    // The frame is hidden first so it is not drawn into the captured image.
                    cropView.frameView.visibility = View.GONE
                    // The capture matches the container's on-screen size, not the source's pixel
                    // size; a 1080x1200 container gives 1080x1200x4 = 5,184,000 bytes.
                    val bitmap = Bitmap.createBitmap(
                        this.layoutCropViewParent.width,
                        this.layoutCropViewParent.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // Draws the container and all its children, so the bitmap holds exactly what
                    // the user sees.
                    this.layoutCropViewParent.draw(canvas)
                    // The activity's bitmap and its photo editor are both updated before leaving,
                    // so the edit screen shows the new image.
                    editImageActivity.apply {
                        this.currentBitmap = bitmap
                        this.binding.photoEditor.setImageSource(bitmap)
                        onBackPressed()
                    }
                }
            }
        }
    }

    override val config: ScreenConfig get() {
        // Supplies the same layout that createBinding inflates.
        return ScreenConfig(
            { R.layout.fragment_rotate }
        )
    }

    override fun releaseResources() {

    }
}
