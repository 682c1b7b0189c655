package app.editimage.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingFragment
import app.base.ScreenConfig
import app.editor.callbacks.OverlaySaveCallback
import app.model2.ImageLoadedEvent
import app.ui.binding.EditorScreenBinding
import app.ui.binding.ProgressListBinding
import com.example.slide.ui.edit_image.EditImageActivity
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class OverlayFragment : BindingFragment(), View.OnClickListener {
    private val scope = CoroutineScope(Dispatchers.IO)
    val editActivity: EditImageActivity by lazy {
        activity as EditImageActivity
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Lookups run in layout order and stop at the first null, so only one missing view is ever
     * reported per inflate.
     */
    override fun createBinding(): e2.a_2 {
        val rootLayout = layoutInflater.inflate(R.layout.fragment_overlay, null, false)
        // each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.btn_check
        val checkButton = e2.b_2.a(R.id.btn_check, rootLayout) as View?
        if (checkButton != null) {
            missingId = R.id.btn_close
            val closeButton = e2.b_2.a(R.id.btn_close, rootLayout) as View?
            if (closeButton != null) {
                missingId = R.id.iv_check
                val iconCheck = e2.b_2.a(R.id.iv_check, rootLayout) as AppCompatImageView?
                if (iconCheck != null) {
                    missingId = R.id.iv_close
                    val iconClose = e2.b_2.a(R.id.iv_close, rootLayout) as AppCompatImageView?
                    if (iconClose != null) {
                        missingId = R.id.progress_bar
                        val progressBar = e2.b_2.a(R.id.progress_bar, rootLayout) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.recycler_view_blur
                            val recyclerView = e2.b_2.a(R.id.recycler_view_blur, rootLayout) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.seek_bar
                                val seekBar = e2.b_2.a(R.id.seek_bar, rootLayout) as SeekBar?
                                if (seekBar != null) {
                                    return ProgressListBinding(rootLayout as LinearLayout, checkButton, closeButton, progressBar, recyclerView, seekBar)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id of that first
        // absent view.
        throw NullPointerException("Missing required view with ID: ".plus(rootLayout.getResources().getResourceName(missingId)))
    }

    override fun initViews() {
        (getBinding() as ProgressListBinding).progressBar.setVisibility(0)
        // Previews render on the IO scope while the spinner shows; the loader hides it once the
        // list is set. The seek bar spans 0..100 and starts at 100, which the intensity listener
        // maps to 1.0.
        scope.launch { OverlayBitmapLoader(this@OverlayFragment).load() }
        (getBinding() as ProgressListBinding).seekBar.max = 100
        (getBinding() as ProgressListBinding).seekBar.progress = 100
        (getBinding() as ProgressListBinding).seekBar.setOnSeekBarChangeListener(OverlayIntensityListener(this))
    }

    override fun initData() {
        (getBinding() as ProgressListBinding).separator.setOnClickListener(this)
        (getBinding() as ProgressListBinding).divider.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Close navigates back first, then passes an empty effect to the preview view.
        if (id == R.id.btn_close) {
            val overlayEditActivity = editActivity
            overlayEditActivity.onBackPressed()
            overlayEditActivity.photoEditorHolder.photoEditorView.setFilterEffect("")
            return
        }
        // Confirm hands the editor's current bitmap to OverlaySaveCallback; this fragment does
        // nothing further itself.
        if (id == R.id.btn_check) {
            val editActivity = this.editActivity
            val photoEditor = (editActivity.getBinding() as EditorScreenBinding).photoEditor
            photoEditor.saveBitmap(OverlaySaveCallback(editActivity))
        }
    }

    /**
     * Runs on the main thread for each loaded-image event and rebuilds every preview from the new
     * source bitmap.
     */
    @cf.i_2(threadMode = ThreadMode.MAIN)
    fun onImageLoaded(event: ImageLoadedEvent) {
        scope.launch { OverlayBitmapLoader(this@OverlayFragment).load() }
    }

    /**
     * The overlay screen is always enabled; only the layout varies by screen.
     */
    override fun getConfig(): ScreenConfig = ScreenConfig(OverlayLayoutSupplier, OverlayEnabledSupplier)

    override fun releaseResources() {
        // Removes itself by class name, so that name must match the tag it was added under.
        editActivity.removeFragment(OverlayFragment::class.java.name)
    }

    object OverlayEnabledSupplier : Function0<Boolean> {
        override fun invoke(): Boolean = true
    }

    object OverlayLayoutSupplier : Function0<Int> {
        override fun invoke(): Int = R.layout.fragment_overlay
    }

}
