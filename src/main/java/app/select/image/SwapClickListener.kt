package app.select.image

import android.view.View
import android.widget.Toast
import app.files.FileActionHandler
import androidx.lifecycle.lifecycleScope
import solnelor.adapter.TrackAdapter
import com.example.slide.model.Image
import com.example.slide.ui.select_music.model.Track
import com.ironsource.x6_2
import com.slideshow.photomusic.videomaker.R
import java.io.File
import java.io.Serializable

// kind selects which target/argument pair this shared listener handles
class SwapClickListener(val target: Any, val argument: Serializable, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as SwapAdapter
                val image = argument as Image
                val adapter = self
                val imagePosition: Image = image
                // Removal is refused unless more than two images are selected, so at least two
                // always remain.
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
            1 -> {
                // Each branch casts target and argument to the types tied to its kind, so a
                // mismatched pair throws ClassCastException.
                val self = target as FileActionHandler
                val file = argument as File
                val filePath: String = file.absolutePath
                self.listener.onFileSelected(filePath)
            }
            2 -> {
                val trackAdapter = target as TrackAdapter
                val track = argument as Track
                trackAdapter.activity.onTrackSelected(track)
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here.
                val client = target as x6_2
                val viewName = argument as x6_2.b_2
                client.i?.a(viewName)
            }
        }
    }
}
