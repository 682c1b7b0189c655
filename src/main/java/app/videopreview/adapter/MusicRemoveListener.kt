/*
 * Removes the track at a fixed position when its delete button is clicked, and keeps the player's
 * lists in step. It removes the entry from player.cropMusics. It releases and drops the matching
 * media player, then appends a fresh one from createPlayer. It shifts currentIndex and shrinks
 * playlistSize. It then works out where the elapsed preview time falls in the shorter playlist,
 * seeks there, and resumes playback if it was playing before. Last, it posts a PlaybackEvent and
 * removes the same entry from the editor's list.
 */
package app.videopreview.adapter

import android.util.Log
import android.view.View
import app.model2.PlaybackEvent
import com.example.slide.framework.slideshow.SlideshowView
import com.example.slide.music_engine.CropMusic
import org.greenrobot.eventbus.EventBus

class MusicRemoveListener(val adapter: SelectedMusicAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val preview = adapter.preview
        val state = preview.previewState
        // The multiply happens before the divide, so integer truncation happens only once. For
        // example, progress 90 at an FPS of 30 gives 3000.
        val elapsed = state.progress * 1000 / SlideshowView.FPS
        Log.d("samplemusicr", "removeMusicAtPosition" + position)
        val player = state.player
        var target: CropMusic? = null
        val musics = player.cropMusics
        // The position was captured at bind time. If the list has shrunk since then, nothing is
        // removed and only the event is posted.
        if (position < musics.size) {
            target = musics[position]
            musics.removeAt(position)
            // This is read before anything changes, so playback can be restarted after the reseek
            // if it was running.
            val isLastPlaying = player.isCurrentlyPlaying
            Log.d("samplemusicr", "isLastPlaying$isLastPlaying")
            val players = player.players
            val removed = players[position]
            // The player is released and flagged unprepared before it leaves the list, so no other
            // holder of the reference treats it as usable.
            removed.mediaPlayer.release()
            removed.isPrepared = false
            players.removeAt(position)
            // Appending a new player keeps the count of players the same as before the removal.
            players.add(player.createPlayer())
            // Removing the current track, or one before it, moves the index down by one. Removing
            // the current track at index 0 leaves -1, which the check below skips.
            if (player.currentIndex >= position) {
                player.currentIndex -= 1
            }
            player.playlistSize -= 1
            // At zero tracks, no reseek is done.
            if (player.playlistSize > 0) {
                var totalDuration = 0
                for (music in musics) totalDuration += music.duration
                if (totalDuration != 0) {
                    // find the track that holds the wrapped position and the offset inside it
                    var seekPos = elapsed % totalDuration
                    var idx = 0
                    for (music in musics) {
                        // Because the test is strict, a position equal to a track's duration stays
                        // at the end of that track. For example, durations 10000 and 20000 with
                        // elapsed 45000 give a wrapped value of 15000, which ends up as index 1,
                        // offset 5000.
                        if (seekPos > music.duration) {
                            seekPos -= music.duration
                            idx++
                        } else break
                    }
                    if (idx >= musics.size) {
                        idx = 0
                    }
                    if (player.currentIndex != idx) {
                        // The track that was playing is rewound to 0 and paused, so it starts from
                        // the beginning when it is reached again.
                        if (player.currentIndex != -1) {
                            val current = players[player.currentIndex]
                            if (current.isPrepared) {
                                val mediaPlayer = current.mediaPlayer
                                mediaPlayer.seekTo(0)
                                if (mediaPlayer.isPlaying) {
                                    mediaPlayer.pause()
                                }
                            }
                        }
                        player.currentIndex = idx
                    }
                    // Players and musics share indexes, so players[idx] plays musics[idx].
                    players[player.currentIndex].mediaPlayer.seekTo(seekPos)
                    Log.d("samplemusicr", "reSeekMusic isLastPlaying$isLastPlaying")
                    Log.d("samplemusicr", "reSeekMusic isPlaying()" + player.isCurrentlyPlaying)
                    // Playback resumes only if it was playing before the removal and has stopped
                    // since.
                    if (isLastPlaying && !player.isCurrentlyPlaying) {
                        player.playCurrent()
                    }
                }
            }
            EventBus.getDefault().post(PlaybackEvent())
        } else {
            EventBus.getDefault().post(PlaybackEvent())
        }
        Log.d("samplemusicr", "removeMusicAtPosition cropMusic$target")
        // A null target means the position was out of range. In that case the editor's list is
        // replaced with the player's list instead.
        if (target != null) {
            val cropMusics = preview.editor.cropMusics
            cropMusics.remove(target)
            Log.d("samplemusicr", "cropMusics remove" + cropMusics.size)
        } else {
            preview.editor.updateCropMusics(player.cropMusics)
        }
    }
}
