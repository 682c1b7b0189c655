/*
 * Hosts the overlay filter panel: it binds its views, starts OverlayBitmapLoader on its own IO
 * scope to fill the carousel, and wires the seek bar to OverlayIntensityListener. An
 * ImageLoadedEvent rebuilds the carousel the same way. Close backs out and resets the filter
 * effect, and check saves the edited bitmap through OverlaySaveCallback. releaseResources cancels
 * the scope and removes the fragment from the activity, so loads requested after that do not run.
 */
package app.editimage.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OverlayFragment : BindingFragment<ProgressListBinding>(), View.OnClickListener {
    /**
     * This scope is not tied to the view lifecycle; only releaseResources cancels it, and any
     * launch on it after that is cancelled at once.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Resolved on first use, which must happen while the fragment is attached; the cast fails for
     * any other activity type, and the result is kept afterwards.
     */
    val editActivity: EditImageActivity by lazy {
        activity as EditImageActivity
    }

    companion object {
        /**
         * Carousel position of the unfiltered thumbnail; OverlayBitmapLoader hides the seek bar
         * when this cell is picked.
         */
        const val INITIAL_INDEX = 0
    }

    override fun createBinding(): ProgressListBinding {
        val rootLayout = layoutInflater.inflate(R.layout.fragment_overlay, null, false)
        // each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.btn_check
        val checkButton = ViewBindings.findChildViewById<View>(rootLayout, R.id.btn_check) as View?
        if (checkButton != null) {
            missingId = R.id.btn_close
            val closeButton = ViewBindings.findChildViewById<View>(rootLayout, R.id.btn_close) as View?
            if (closeButton != null) {
                missingId = R.id.iv_check
                val iconCheck = ViewBindings.findChildViewById<View>(rootLayout, R.id.iv_check) as AppCompatImageView?
                if (iconCheck != null) {
                    missingId = R.id.iv_close
                    val iconClose = ViewBindings.findChildViewById<View>(rootLayout, R.id.iv_close) as AppCompatImageView?
                    if (iconClose != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<View>(rootLayout, R.id.progress_bar) as ProgressBar?
                        if (progressBar != null) {
                            missingId = R.id.recycler_view_blur
                            val recyclerView = ViewBindings.findChildViewById<View>(rootLayout, R.id.recycler_view_blur) as RecyclerView?
                            if (recyclerView != null) {
                                missingId = R.id.seek_bar
                                val seekBar = ViewBindings.findChildViewById<View>(rootLayout, R.id.seek_bar) as SeekBar?
                                if (seekBar != null) {
                                    return ProgressListBinding(rootLayout as LinearLayout, checkButton, closeButton, progressBar, recyclerView, seekBar)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btn_check is found but btn_close is not, missingId was just set to
        // btn_close, so its resource name is reported.
        throw NullPointerException("Missing required view with ID: ".plus(rootLayout.getResources().getResourceName(missingId)))
    }

    override fun initViews() {
        binding.progressBar.setVisibility(View.VISIBLE)
        scope.launch { OverlayBitmapLoader(this@OverlayFragment).load() }
        // The bar's 0 to 100 range maps to intensity as progress/100. The listener is attached
        // last, so these two sets only position the bar.
        binding.seekBar.max = 100
        binding.seekBar.progress = 100
        binding.seekBar.setOnSeekBarChangeListener(OverlayIntensityListener(this))
    }

    override fun initData() {
        binding.separator.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The activity backs out first, and then the effect is set with an empty config; clicks on
        // other views, or a null view, do nothing.
        if (id == R.id.btn_close) {
            val overlayEditActivity = editActivity
            overlayEditActivity.onBackPressed()
            overlayEditActivity.binding.photoEditor.setFilterEffect("")
            return
        }
        if (id == R.id.btn_check) {
            val editActivity = this.editActivity
            val photoEditor = editActivity.binding.photoEditor
            // The save is handed to OverlaySaveCallback with this activity, and whatever follows
            // the save happens there.
            photoEditor.saveBitmap(OverlaySaveCallback(editActivity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoaded(event: ImageLoadedEvent) {
        // The event bus delivers this on the main thread; the rendering itself runs on the IO
        // scope.
        scope.launch { OverlayBitmapLoader(this@OverlayFragment).load() }
    }

    /**
     * A new ScreenConfig is built on each read, from the two supplier objects below.
     */
    override val config: ScreenConfig get() = ScreenConfig(OverlayLayoutSupplier, OverlayEnabledSupplier)

    override fun releaseResources() {
        scope.cancel()
        editActivity.removeFragment(OverlayFragment::class.java.name)
    }

    object OverlayEnabledSupplier : Function0<Boolean> {
        override fun invoke(): Boolean = true
    }

    object OverlayLayoutSupplier : Function0<Int> {
        override fun invoke(): Int = R.layout.fragment_overlay
    }

}
