/*
 * Checks the export service end to end, and its SaveVideoCallback directly. One ExportEvents
 * collector is registered on the default EventBus before each test and removed after it, so every
 * progress, saved and failure event posted during the test accumulates in it. The export tests
 * start the service and drain the main looper. The callback tests build SaveVideoCallback against
 * a started service and call its methods one at a time.
 */
package com.example.slide.ui.video.video_export

import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Looper
import android.provider.MediaStore.Video.Media
import app.export.SaveVideoCallback
import com.example.slide.ui.video.ExportEvents
import com.example.slide.ui.video.ExportTestData
import com.example.slide.ui.video.FakeMediaStore
import data.VideoDbHelper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import util.ExportPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavingVideoServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = ExportEvents()
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        ExportController.exportState.exporting = false
        media = FakeMediaStore.register()
        EventBus.getDefault().register(events)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(events)

    private fun export(draftPhotos: Int, missing: Boolean = false) {
        val draft = ExportTestData.draft(context, draftPhotos, missing)
        Robolectric.buildService(SavingVideoService::class.java, SavingVideoService.newIntent(context, draft, 0))
            .create().startCommand(0, 1)
        // Draining the main looper runs the export's posted work, so the whole export finishes
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun exportPublishesThePendingRowThenRecordsAndPostsTheVideo() {
        export(draftPhotos = 2)

        // A two-photo draft reports 50 and then 100.
        assertEquals(listOf(50, 100), events.progress)
        val video = events.saved!!.video
        // The saved path is the output folder plus the video name plus ".mp4".
        assertEquals(ExportPaths.outputVideoFolderPath + video.name + ".mp4", video.path)
        assertTrue(File(video.path).length() > 12)
        // No video.mp4 is left behind in filesDir once the export has finished.
        assertFalse(File(context.filesDir, "video.mp4").exists())
        media.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.ARTIST, Media.IS_PENDING, Media.RELATIVE_PATH),
            "_id = ?", arrayOf(video.id.toString()), null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Example Works", it.getString(0))
            // The row was inserted as pending and has been published with IS_PENDING set back to
            // 0.
            assertEquals(0, it.getInt(1))
            assertEquals(ExportPaths.relativeFolderPath, it.getString(2))
        }
        // The video is also recorded in the app's own database under its media-store id.
        val helper = VideoDbHelper.getInstance(context)
        helper.readableDatabase.rawQuery("SELECT video_id FROM ${helper.tableName} WHERE video_id = ?", arrayOf(video.id.toString()))
            .use { assertTrue(it.moveToFirst()) }
        assertFalse(ExportController.exportState.exporting)
        // The exporting flag is cleared, and progress stays at 100 after the export finishes.
        assertEquals(100, ExportController.exportState.progress)
    }

    @Test
    fun exportWithoutReadablePhotosPostsFailure() {
        export(draftPhotos = 2, missing = true)

        assertEquals(1, events.failures)
        assertNull(events.saved)
        assertFalse(ExportController.exportState.exporting)
    }

    @Test
    fun progressIsPostedOncePerWholePercentAndClamped() {
        // The empty path and null last argument are enough here, since only onProgress is called.
        val callback = SaveVideoCallback("", Robolectric.setupService(SavingVideoService::class.java), "a.mp4", null)
        ExportController.exportState.progress = 0
        // 41.2 posts 41, and 41.9 is also 41, so it posts nothing. 42 posts 42. 150 is clamped to
        // 100 and -3 to 0, giving [41, 42, 100, 0].
        listOf(41.2f, 41.9f, 42f, 150f, -3f).forEach { callback.onProgress(it) }
        assertEquals(listOf(41, 42, 100, 0), events.progress)
    }

    @Test
    fun belowApi30TheFileIsRegisteredWithDurationTitleAndSize() {
        val file = ExportTestData.videoFile(ExportPaths.outputVideoFolderPath + "clip.mp4")
        // The shadow reports a duration of 4000 for this path, which the callback reads into the
        // saved video.
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        val sdk = Build.VERSION.SDK_INT
        // SDK 29 sends the callback down its path for below API 30. The finally block restores the
        // real value, since the static field would otherwise stay changed for later code in the
        // same run.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            SaveVideoCallback(file.absolutePath, Robolectric.setupService(SavingVideoService::class.java), file.name, file.absolutePath)
                .onSuccess()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        val video = events.saved!!.video
        // The name is the file name without its extension.
        assertEquals("clip", video.name)
        assertEquals(4000L, video.duration)
        media.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.SIZE, Media.ARTIST), "_id = ?", arrayOf(video.id.toString()), null).use {
            assertTrue(it.moveToFirst())
            // The row's size is the file's length, and its artist is set on this path too.
            assertEquals(file.length(), it.getLong(0))
            assertEquals("Example Works", it.getString(1))
        }
    }
}
