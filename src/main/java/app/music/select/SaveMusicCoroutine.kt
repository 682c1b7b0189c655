/*
 * Caches the chosen track through the dialog's cacheTrackFile and, on the main thread, hides the
 * loading view and hands the cached copy to the host SelectMusicActivity. If caching throws, it
 * shows a cut-failed toast and selects the original track instead.
 */
package app.music.select

import android.util.Log
import android.view.View
import android.widget.Toast
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.DraftFiles

internal fun saveMusic(fragment: TrimMusicDialog, track: Track) {
    val outputFile = DraftFiles.getOutputPath(
        fragment.requireContext(),
        track.url,
        (fragment.activity as SelectMusicActivity).draft.id
    )
    Log.d("democutter", outputFile)

    try {
        // Only this call and the launch are covered by the try; the code inside the launched
        // blocks runs later on the main thread, outside it.
        val trackCached = fragment.cacheTrackFile(track)
        CoroutineScope(Dispatchers.Main).launch {
            // Nothing is selected when the dialog's view is not created.
            if (fragment.isViewCreated) {
                fragment.binding.loadingView.visibility = View.INVISIBLE
                (fragment.requireActivity() as SelectMusicActivity).selectTrack(trackCached)
            }
        }
    } catch (e: Exception) {
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(
                fragment.requireContext(),
                R.string.msg_cant_cut_audio,
                Toast.LENGTH_LONG
            ).show()
            (fragment.requireActivity() as SelectMusicActivity).selectTrack(track)
        }
    }
}
