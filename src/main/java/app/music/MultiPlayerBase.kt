/*
 * Manages a list of MediaPlayer slots that play in turn: each player from createPlayer reports
 * completion here, which moves currentIndex to the next slot cyclically, starts it and posts a
 * PlaybackEvent.
 */
package app.music

import android.app.Activity
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.PowerManager
import app.model2.PlaybackEvent
import org.greenrobot.eventbus.EventBus

abstract class MultiPlayerBase(
    val activity: Activity
) : MediaPlayer.OnCompletionListener {

    val players: ArrayList<PlayerSlot> = ArrayList()
    var currentIndex: Int = -1
    var playlistSize: Int = 0

    fun createPlayer(): PlayerSlot {
        val mediaPlayer = MediaPlayer()
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setWakeMode(activity, PowerManager.PARTIAL_WAKE_LOCK)
        mediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        return PlayerSlot(mediaPlayer)
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // With playlistSize 3 and currentIndex 2, the next index is 0; players must hold at least
        // playlistSize slots.
        val current = (currentIndex + 1) % playlistSize
        currentIndex = current
        players[current].mediaPlayer.start()
        EventBus.getDefault().post(PlaybackEvent())
    }
}
