/*
 * Builds the filter preview carousel for the overlay panel. Off the main thread it shrinks the
 * editor's current bitmap and renders it once per filter through a native GL handler. It then
 * switches to the main thread to install a horizontal list whose picks apply a filter to the
 * editor. It reads and writes both the fragment's and the activity's bindings, so the fragment
 * must still hold its views when the main-thread part runs.
 */
package app.editimage.fragments

import adapters.OverlayAdapter
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.filters.ImageUtils
import app.ui.binding.EditorScreenBinding
import app.ui.binding.ProgressListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.wysaid.common.SharedContext
import org.wysaid.nativePort.CGEImageHandler

class OverlayBitmapLoader(private val fragment: OverlayFragment) {

    suspend fun load() {
        val editImageActivity = fragment.editActivity
        val sourceBitmap = editImageActivity.currentBitmap
        // With no current bitmap nothing is rendered, and the panel's progress bar is left as it
        // was.
        if (sourceBitmap != null) {
            val carouselItems = ArrayList<Bitmap>()
            // Previews are rendered from a 150 by 150 center-cropped thumbnail rather than from
            // the full bitmap.
            val thumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap, 150, 150)
            val filters = ImageUtils.filters
            val filteredImages = ArrayList<Bitmap>()
            // GL context for rendering the filter previews off screen
            val glHelper = SharedContext.create()
            glHelper.makeCurrent()
            // The handler is created and released between glHelper.makeCurrent() and glHelper.release(); keep its
            // use inside that bracket.
            val imageHandler = CGEImageHandler()
            imageHandler.initWithBitmap(thumbnail)
            val iter = filters.iterator()
            // Each filter yields one result bitmap, in filter order; with 12 filters the carousel
            // ends up with 13 cells.
            while (iter.hasNext()) {
                val filterConfig = iter.next().config
                imageHandler.setFilterWithConfig(filterConfig)
                imageHandler.processFilters()
                val resultBitmap: Bitmap = imageHandler.getResultBitmap()
                filteredImages.add(resultBitmap)
            }
            imageHandler.release()
            glHelper.release()
            // The leading cell shows the photo without a filter.
            carouselItems.add(thumbnail)
            carouselItems.addAll(filteredImages)
            // Views may only be touched on the main thread; each call replaces the layout manager
            // and the adapter.
            withContext(Dispatchers.Main) {
                fragment.binding.itemList.setLayoutManager(LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false))
                // Picking INITIAL_INDEX hides the seek bar but keeps its space; any pick resets
                // intensity to 0.7, and the bar shows it.
                val blurAdapter = OverlayAdapter(carouselItems, filters) { effect, position ->
                    if (position == OverlayFragment.INITIAL_INDEX) {
                        fragment.binding.seekBar.setVisibility(View.INVISIBLE)
                    } else {
                        fragment.binding.seekBar.setVisibility(View.VISIBLE)
                    }
                    val editActivity = fragment.editActivity
                    // A null effect is passed on as an empty config.
                    editActivity.binding.photoEditor.setFilterEffect(effect?.config ?: "")
                    editActivity.binding.photoEditor.getGLSurfaceView().setFilterIntensity(0.7f)
                    fragment.binding.seekBar.progress = 70
                }
                fragment.binding.itemList.setAdapter(blurAdapter)
                blurAdapter.notifyDataSetChanged()
                fragment.binding.progressBar.setVisibility(View.GONE)
            }
        }
    }
}
