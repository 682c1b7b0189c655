/*
 * Cuts the range between startPos and endPos, given in seconds, out of the track into a file at
 * the draft's output path, then selects the cut file in SelectMusicActivity from the main thread.
 * If the audio cannot be opened, it shows an error, finishes the activity and selects nothing. If
 * anything in the try throws, it falls back to selecting the uncut track with a toast.
 */
package app.music.select

import android.util.Log
import android.view.View
import android.widget.Toast
import audio.AudioTrimmer
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.DraftFiles
import java.io.File

fun trimMusic(fragment: TrimMusicDialog, track: Track, startPos: Int, endPos: Int){
    val outputFile = DraftFiles.getOutputPath(
        fragment.requireContext(),
        track.url,
        (fragment.activity as SelectMusicActivity).draft.id
    )
    Log.d("democutter", outputFile)

    try {
        val dstFile = File(outputFile)
        val soundFile = AudioTrimmer.open(track.url)
        if (soundFile == null) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.music_file_error),
                Toast.LENGTH_SHORT
            ).show()
            fragment.requireActivity().finish()
            return
        } else {
            val len = soundFile.frames
            val loaded_dur = soundFile.durationMs

            // Convert the selected positions into frame offsets.
            val startFrame = (len * (startPos * 1000.0) / (loaded_dur * 1.0) + 0.5).toInt()
            val numFrames =
                (len * (endPos * 1000.0) / (loaded_dur * 1.0) + 0.5).toInt() - startFrame
            soundFile.writeSegment(dstFile, startFrame, numFrames)
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (fragment.isViewCreated) {
                fragment.binding.loadingView.visibility = View.INVISIBLE
                val trimTrack = Track()
                trimTrack.title = dstFile.name
                trimTrack.url = dstFile.absolutePath
                // Duration is in milliseconds, taken from the selected range rather than measured
                // from the written file.
                trimTrack.duration = (endPos - startPos) * 1000
                (fragment.requireActivity() as SelectMusicActivity).selectTrack(trimTrack)
            }
        }
    } catch (e1: Exception) {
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
