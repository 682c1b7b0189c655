/*
 * Handles a tapped track from the search list once the fragment's view is ready. Tracks of five
 * seconds or less go straight back to the calling activity as the "track" result, and the activity
 * closes. Longer tracks open TrimMusicDialog with the track in its arguments under the same key.
 */
package app.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.music.select.TrimMusicDialog
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.select_music.search.SearchFragment

class TrackSelectAction(private val fragment: SearchFragment) : (Track) -> Unit {
    override fun invoke(track: Track) {
        if (!fragment.isViewReady) return
        if (track.duration <= 5000) {
            // Short tracks are returned directly without trimming
            val activity = fragment.requireActivity()
            val intent = Intent()
            intent.putExtra("track", track)
            activity.setResult(Activity.RESULT_OK, intent)
            fragment.requireActivity().finish()
            return
        }
        val trimMusicDialog = TrimMusicDialog()
        val bundle = Bundle()
        bundle.putSerializable("track", track)
        trimMusicDialog.arguments = bundle
        trimMusicDialog.show(fragment.parentFragmentManager, "TrimMusicDialogFragment")
    }
}
