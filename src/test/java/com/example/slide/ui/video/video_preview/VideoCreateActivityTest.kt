package com.example.slide.ui.video.video_preview

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.dialog.VideoQualityDialog
import app.draft.DraftRepository
import app.draft.ui.MissingImageDialog
import app.draft.ui.RestoreDraftErrorDialog
import app.draft.ui.SaveDraftDialog
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.example.slide.ui.video.video_export.SavingVideoService
import com.example.slide.ui.video.video_preview.model.DataPreview
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presets.FrameDefaults

@RunWith(RobolectricTestRunner::class)
class VideoCreateActivityTest {

    @Test
    fun openingADraftShowsItAndPlayRunsPreviewAndMusic() {
        val fixture = EditorFixture
        val frame = FrameDefaults.frames[2]
        val draft = fixture.draft(
            frame = frame,
            texts = listOf(VideoTextExport(fixture.photo(9).url, 10, 20, false, 1000, 3000)),
            floating = listOf(fixture.sticker("file:///android_asset/video_stickers/sticker_01.png", 0, 2000)),
        )
        val activity = fixture.open(draft)

        assertEquals(draft.images.map { it.url }, activity.slideshowView.photoPaths)
        assertEquals(2000, activity.editor.photoDuration)
        assertEquals(5, activity.state.theme.id)
        assertEquals(activity.getString(R.string.fade), activity.binding.subtitleText.text.toString())
        assertEquals(frame.url, activity.slideshowView.frameUrl)
        assertEquals(2, activity.selectedFramePosition)
        assertEquals(2, activity.getStickers().size)
        assertEquals("0:06", activity.binding.footerText.text.toString())
        val player = activity.previewState.player
        assertEquals(1, player.playlistSize)

        activity.binding.playButton.performClick()
        assertTrue(activity.slideshowView.isPlaying)
        assertTrue(player.isCurrentlyPlaying)
        // about a second of preview, at 18 frames a second
        EditorFixture.idleFor(1000)
        assertTrue(activity.previewState.progress in 10..18)
        assertEquals(activity.previewState.progress, activity.binding.seekBar.progress)

        activity.binding.playButton.performClick()
        assertFalse(activity.slideshowView.isPlaying)
        assertFalse(player.isCurrentlyPlaying)
        assertTrue(activity.previewState.waveStatic)
    }

    @Test
    fun aDraftWithoutMusicPlaysItsThemeMusic() {
        val activity = EditorFixture.open(EditorFixture.draft(musics = emptyList()))
        val music = activity.previewState.player.cropMusics.single()
        assertEquals(TransitionCatalog.byId(5).defaultMusic, music.defaultMusic)
        assertEquals(listOf(music), activity.editor.cropMusics)
    }

    @Test
    fun aDraftWithMissingFilesShowsMissingImageDialogAndKeepsTheRest() {
        val images = listOf(EditorFixture.photo(1), EditorFixture.photo(2), EditorFixture.photo(3))
        images[1].url = "/gone/photo.png"
        val activity = EditorFixture.open(EditorFixture.draft(images = images))
        val dialog = activity.supportFragmentManager.findFragmentByTag("MissingImageDialog")
        assertTrue(dialog is MissingImageDialog)
        assertEquals(7L, (dialog!!.requireArguments().getParcelable<com.example.slide.database.entities.Draft>("DRAFT"))!!.id)
        assertEquals(2, activity.editor.images.size)
    }

    @Test
    fun aDraftThatCannotBeRestoredShowsRestoreDraftErrorDialog() {
        // 999 is no theme id
        val activity = EditorFixture.open(EditorFixture.draft(themeId = 999))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RestoreDraftErrorDialog") is RestoreDraftErrorDialog)
        assertFalse(activity.restored)
        // with nothing loaded, back just closes
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noDraftAtAllCannotBeRestored() {
        val activity = EditorFixture.open(null)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RestoreDraftErrorDialog") is RestoreDraftErrorDialog)
    }

    @Test
    fun leavingAsksToSaveAndSavingWritesTheDraft() {
        val activity = EditorFixture.open(EditorFixture.draft())
        activity.binding.backButton.performClick()
        EditorFixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SaveDraftDialog") as SaveDraftDialog
        assertFalse(activity.isFinishing)

        activity.onFrameSelected(FrameDefaults.frames[3], 3)
        dialog.onSaveDraftListener.onSaveDraft()
        assertTrue(activity.isFinishing)
        val saved = runBlocking { DraftRepository(activity).getDraft(7) }.single()
        assertEquals(3, saved.videoFrame!!.id)
        assertEquals(3, saved.images.size)
        assertEquals(5, saved.themeId)
        assertEquals(6000, saved.totalDuration)
        assertEquals("My video", saved.title)
    }

    @Test
    fun exitWithoutSavingLeavesTheDraftAlone() {
        val activity = EditorFixture.open(EditorFixture.draft())
        activity.binding.backButton.performClick()
        EditorFixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("SaveDraftDialog") as SaveDraftDialog
        dialog.onSaveDraftListener.onExitWithoutSaving()
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { DraftRepository(activity).getDraft(7) }.isEmpty())
    }

    @Test
    fun qualityChoiceStartsTheExport() {
        val activity = EditorFixture.open(EditorFixture.draft())
        activity.binding.shareButton.performClick()
        EditorFixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog") as VideoQualityDialog
        dialog.requireView().findViewById<View>(R.id.btn_720).performClick()
        EditorFixture.idle()

        val service = shadowOf(activity).nextStartedService
        assertEquals(SavingVideoService::class.java.name, service.component!!.className)
        val config = service.getSerializableExtra("data_preview") as DataPreview
        assertEquals(1, config.quality)
        assertEquals(720, config.videoHeight)
        assertEquals(3, config.images.size)
        assertEquals(5, config.themeId)
        val export: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(ExportVideoActivity::class.java.name, export.component!!.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog"))
    }

    @Test
    fun qualityButtonsAskForTheirQualities() {
        val activity = EditorFixture.open(EditorFixture.draft())
        val asked = listOf(R.id.btn_480 to 480, R.id.btn_1080 to 1080)
        for ((button, height) in asked) {
            activity.binding.shareButton.performClick()
            EditorFixture.idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog") as DialogFragment
            dialog.requireView().findViewById<View>(button).performClick()
            EditorFixture.idle()
            val config = shadowOf(activity).nextStartedService.getSerializableExtra("data_preview") as DataPreview
            assertEquals(height, config.videoHeight)
        }
    }
}
