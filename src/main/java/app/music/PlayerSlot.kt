/*
 * Wraps one MediaPlayer and loads it synchronously from either a music choice or a theme's default
 * track, flagging when it is ready to play.
 */
package app.music

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.video.video_preview.TransitionCatalog.Transition
import java.io.IOException

class PlayerSlot(val mediaPlayer: MediaPlayer) {
    var isPrepared: Boolean = false

    @Throws(IOException::class)
    fun prepareTrack(context: Activity, cropMusic: CropMusic) {
        mediaPlayer.reset()
        var assetFd: AssetFileDescriptor? = null
        // Bundled default music takes precedence over a user track; if neither is set, no data
        // source is given before prepare.
        if (cropMusic.defaultMusic != null) {
            assetFd = context.resources.assets.openFd(cropMusic.defaultMusic.url)
            mediaPlayer.setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
        } else if (cropMusic.track != null) {
            mediaPlayer.setDataSource(cropMusic.track.url)
        }
        // prepare blocks until the source loads; isPrepared becomes true only if it returns
        // without throwing.
        mediaPlayer.prepare()
        isPrepared = true
        assetFd?.close()
    }

    fun prepareTheme(context: Activity, theme: Transition) {
        mediaPlayer.reset()
        val assetFd = context.resources.assets.openFd(theme.defaultMusic.url)
        mediaPlayer.setDataSource(assetFd.fileDescriptor, assetFd.startOffset, assetFd.length)
        mediaPlayer.prepare()
        isPrepared = true
        assetFd.close()
    }
}
