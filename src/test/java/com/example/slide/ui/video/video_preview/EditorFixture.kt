/*
 * Writes small photo and track files into the test application's files dir, builds Draft objects
 * around them, and drives a VideoCreateActivity through Robolectric. Test data flows photo() and
 * track() into draft(), and then into open(), which launches the editor and drains the main looper
 * before returning. Tests then move the looper forward with idle() or idleFor() after each
 * interaction. runExport() takes the service intent the editor started, runs it, and reads the
 * rendered file's header. open() clears AppDatabase.instance each time, so every activity it
 * builds starts its own database.
 */
package com.example.slide.ui.video.video_preview

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.floating.IconFloatingEntity
import com.example.slide.database.AppDatabase
import com.example.slide.database.entities.Draft
import com.example.slide.database.entities.FloatingAddedEntity
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.video.ExportEvents
import com.example.slide.ui.video.FakeMediaStore
import com.example.slide.ui.video.video_export.ExportController
import com.example.slide.ui.video.video_export.SavingVideoService
import com.example.slide.ui.video.video_preview.model.VideoFrame
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.DataInputStream
import java.io.File
import java.time.Duration

/** Drafts, photos and tracks for the editor tests, written to the app's files dir. */
object EditorFixture {
    /**
     * This is a getter, so each access reads the current test's application and its files dir
     * rather than one captured in an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The photo file is named after id, so two photos with the same id overwrite one file. A 4x4
     * PNG is enough for it to decode as an image.
     */
    fun photo(id: Long): Image {
        val file = File(app.filesDir, "photo$id.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Image(id, "1", "Album", file.path, file.name)
    }

    fun track(id: Int, duration: Int = 4000): Track {
        // The three bytes are not real audio; allowMedia() is what lets MediaPlayer prepare the
        // file anyway. The duration is set on the Track, not read from the file: the 4000 ms
        // default is what the music tab shows as "00:04".
        val file = File(app.filesDir, "song$id.mp3").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        return Track(id, file.path).apply { this.duration = duration; title = "Song $id" }
    }

    /**
     * Default arguments are evaluated per call, so each draft gets fresh photo and track files.
     * totalDuration defaults to 2000 ms per photo, so three photos give 6000. The lists are copied
     * into new ArrayLists, so later changes to the caller's list do not reach the Draft.
     */
    fun draft(
        images: List<Image> = listOf(photo(1), photo(2), photo(3)),
        themeId: Int = 5,
        frame: VideoFrame? = null,
        texts: List<VideoTextExport> = emptyList(),
        floating: List<FloatingAddedEntity> = emptyList(),
        musics: List<CropMusic> = listOf(CropMusic(track = track(1))),
        totalDuration: Int = images.size * 2000,
    ) = Draft(
        7, "My video", totalDuration, ArrayList(images), images.size, ArrayList(texts), frame, themeId,
        ArrayList(floating), ArrayList(musics), 1000, 2000,
    )

    /**
     * Sticker times are in milliseconds, and isFullTime is cleared so the entity carries explicit
     * start and end times.
     */
    fun sticker(path: String, start: Int, end: Int) = IconFloatingEntity().apply {
        iconPath = path; startTime = start; endTime = end; isFullTime = false
    }

    /** Lets MediaPlayer prepare any source, as a 10 s track. */
    fun allowMedia() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }

    /**
     * A null draft launches the editor with a bare intent that carries no draft. The tests use
     * this for the restore-error path. setup() runs the activity up to resumed, and idle() then
     * runs the main-looper work posted during startup before the caller asserts.
     */
    fun open(draft: Draft?, mode: Int = 1): VideoCreateActivity {
        // the database singleton outlives each test's files: start from this test's own database
        AppDatabase.instance = null
        // This is set before the activity is built, so tracks the preview player prepares during
        // setup are accepted.
        allowMedia()
        val intent = if (draft != null) VideoCreateActivity.newIntent(app, draft, mode)
        else android.content.Intent(app, VideoCreateActivity::class.java)
        return Robolectric.buildActivity(VideoCreateActivity::class.java, intent).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the export the editor started; returns the rendered file's height and frame count. */
    fun runExport(activity: VideoCreateActivity): Pair<Int, Int> {
        // exportState lives on ExportController and so outlasts one test; it is reset so each
        // export begins with exporting false.
        ExportController.exportState.exporting = false
        FakeMediaStore.register()
        val events = ExportEvents()
        EventBus.getDefault().register(events)
        try {
            // nextStartedService consumes the intent the activity queued. The service then gets
            // create() and onStartCommand with flags 0 and start id 1, and idle() runs what it
            // posted.
            Robolectric.buildService(SavingVideoService::class.java, shadowOf(activity).nextStartedService).create().startCommand(0, 1)
            idle()
        } finally {
            EventBus.getDefault().unregister(events)
        }
        // The file header is read as three big-endian ints. The first is skipped, the second is
        // returned as the height and the third as the frame count, e.g. 1080 to 3. If no saved
        // event arrived, events.saved is null and !! fails the test.
        DataInputStream(File(events.saved!!.video.path).inputStream()).use { it.readInt(); return it.readInt() to it.readInt() }
    }

    /**
     * This advances the main looper's clock by ms and runs every task due in that span, which is
     * how playback time passes in the tests.
     */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The row at position, scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        // After scrolling, the list is measured and laid out at a fixed 1080x1920 so rows up to
        // position get bound. findViewHolderForAdapterPosition returns null for a row that was not
        // laid out, and !! then fails the test.
        list.scrollToPosition(position)
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
