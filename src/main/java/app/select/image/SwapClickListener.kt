/*
 * Handles clicks for two kinds of rows, using kind to choose how target and argument are cast.
 * Kind 0 removes an image from the activity's selection and refreshes the swap screen. Kind 2
 * passes a track to the track adapter's activity. Any other kind does nothing.
 */
package app.select.image

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import solnelor.adapter.TrackAdapter
import com.example.slide.model.Image
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import java.io.Serializable

// kind selects which target/argument pair this shared listener handles
class SwapClickListener(val target: Any, val argument: Serializable, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // target must be a SwapAdapter and argument an Image, or the casts throw
            // ClassCastException.
            0 -> {
                val self = target as SwapAdapter
                val image = argument as Image
                val adapter = self
                val imagePosition: Image = image
                // Removal needs more than two images, so at least two are left: with 3 images one
                // can be removed, and with 2 a toast is shown instead.
                if (adapter.images.size > 2) {
                    adapter.activity.selectedImages.remove(imagePosition)
                    adapter.activity.lifecycleScope.launchWhenCreated(UpdateSelectionJob(adapter.activity, null))
                    (adapter.activity.getCurrentFragment() as SwapsFragment?)?.also {
                        it.adapter?.notifyDataSetChanged()
                        it.forVideoResult = true
                        it.lifecycleScope.launchWhenCreated(RefreshSwapsJob(it, null))
                    }
                } else {
                    Toast.makeText(adapter.activity, adapter.activity.getString(R.string.requite_images), Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // target must be a TrackAdapter and argument a Track.
                val trackAdapter = target as TrackAdapter
                val track = argument as Track
                trackAdapter.activity.pickTrack(track)
            }
        }
    }
}
