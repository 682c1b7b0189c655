package com.example.slide.ui.video

import android.content.Context
import android.graphics.Bitmap
import app.draft.DraftRepository
import app.model2.VideoSavedEvent
import com.example.slide.database.entities.Draft
import com.example.slide.model.Image
import event.ExportFailEvent
import event.ExportProgressEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.Subscribe
import java.io.File

object ExportTestData {
    /**
     * A stored draft with [photos] tiny photos (written to filesDir), or with photos that do not exist.
     * Drafts of fewer than 2 photos are removed by the app's start-up cleanup.
     */
    fun draft(context: Context, photos: Int, missing: Boolean = false): Draft {
        val images = ArrayList<Image>()
        for (i in 0 until photos) {
            val file = File(context.filesDir, "photo$i.png")
            if (!missing) file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            images.add(Image(i.toLong(), "1", "Camera", file.absolutePath, file.name))
        }
        val repository = DraftRepository(context)
        val id = repository.saveDraft(Draft(0, "Trip", 6, images, 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0))
        return runBlocking { repository.getDraft(id)[0] }
    }

    /** A video file of a few bytes at [path]. */
    fun videoFile(path: String): File = File(path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16) { it.toByte() }) }
}

/** Collects what the export posts. */
class ExportEvents {
    val progress = ArrayList<Int>()
    var saved: VideoSavedEvent? = null
    var failures = 0

    @Subscribe
    fun onProgress(event: ExportProgressEvent) { progress.add(event.progress) }

    @Subscribe
    fun onSaved(event: VideoSavedEvent) { saved = event }

    @Subscribe
    fun onFail(event: ExportFailEvent) { failures++ }
}

/** A MediaPlayer prepared on [path], [durationMs] long, as VideoView hands it to its listener. */
fun preparedPlayer(path: String, durationMs: Int): android.media.MediaPlayer {
    org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
        org.robolectric.shadows.util.DataSource.toDataSource(path),
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durationMs, 0)
    )
    return android.media.MediaPlayer().apply { setDataSource(path); prepare() }
}

/** Runs the main looper until [done] (work that resumes from a background thread), at most ~2 s. */
fun idleUntil(done: () -> Boolean) {
    val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
    repeat(200) {
        looper.idle()
        if (done()) return
        Thread.sleep(10)
    }
}
