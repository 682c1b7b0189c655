/*
 * Plays a list of CropMusic tracks as one continuous timeline across the base class's player
 * slots, with cropMusics matched to players index for index. Callers can query play state, seek by
 * a position over the whole playlist, resume the current slot and release everything.
 */
package app.music

import android.app.Activity
import android.util.Log
import app.model2.PlaybackEvent
import com.example.slide.music_engine.CropMusic
import org.greenrobot.eventbus.EventBus

class PlaylistPlayer(
    activity: Activity
) : MultiPlayerBase(activity) {
    val cropMusics: ArrayList<CropMusic> = arrayListOf()

    val isCurrentlyPlaying: Boolean
        get() {
            if (currentIndex < 0) return false
            val slot = players[currentIndex]
            return slot.isPrepared && slot.mediaPlayer.isPlaying
        }

    fun release() {
        Log.d("PlaylistAudio", "release" + currentIndex)
        // Index -1 means nothing is selected, so isCurrentlyPlaying reports false.
        currentIndex = -1
        for (slot in players) {
            slot.mediaPlayer.release()
            slot.isPrepared = false
        }
        cropMusics.clear()
        EventBus.getDefault().post(PlaybackEvent())
    }

    fun seekToPosition(positionMs: Int) {
        if (playlistSize <= 0) return
        var total = 0
        for (m in cropMusics) total += m.duration
        if (total == 0) return

        // The position wraps over the total length: with durations 3000 and 5000, positionMs 9000
        // gives remaining 1000 on track 0, and 4000 gives remaining 1000 on track 1.
        var remaining = positionMs % total
        var targetIndex = 0
        for (i in cropMusics.indices) {
            val m = cropMusics[i]
            // A position exactly at a track's end stays on that track: 3000 maps to track 0 at
            // 3000.
            if (remaining <= m.duration) {
                targetIndex = i
                break
            }
            remaining -= m.duration
        }

        val oldIndex = currentIndex
        if (oldIndex == targetIndex) {
            players[oldIndex].mediaPlayer.seekTo(remaining)
        } else {
            var wasPlaying = false
            if (oldIndex != -1) {
                val oldSlot = players[oldIndex]
                if (oldSlot.isPrepared) {
                    val mp = oldSlot.mediaPlayer
                    // The old track is rewound before switching, so it starts from 0 when reached
                    // again.
                    mp.seekTo(0)
                    if (mp.isPlaying) {
                        mp.pause()
                        wasPlaying = true
                    }
                }
            }
            currentIndex = targetIndex
            players[targetIndex].mediaPlayer.seekTo(remaining)
            // Playback resumes on the new slot only if the old one was playing; playCurrent starts
            // it only when that slot is prepared.
            if (wasPlaying) playCurrent()
        }
    }

    fun playCurrent() {
        Log.d("PlaylistAudio", "start" + currentIndex)
        if (currentIndex >= 0) {
            players[currentIndex].apply {
                Log.d("PlaylistAudio", "playIfNeeded1")
                if (this.isPrepared && !this.mediaPlayer.isPlaying) {
                    Log.d("PlaylistAudio", "playIfNeeded2")
                    this.mediaPlayer.start()
                }
            }
        }
    }
}
