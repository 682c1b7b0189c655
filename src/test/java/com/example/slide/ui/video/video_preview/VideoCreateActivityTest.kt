/*
 * Exercises VideoCreateActivity end to end through EditorFixture. One test opens a draft and
 * checks the preview, player and labels. Others cover the dialogs for a missing photo, an unknown
 * theme and no draft at all. The back button's save-or-exit dialog is checked against what
 * DraftRepository holds afterwards, and the share button's quality dialog against the service, the
 * activity and the file it produces. Each test builds its own files and database through
 * EditorFixture.open and runs the main looper after each click, so posted work and animations are
 * done before asserting.
 */
package com.example.slide.ui.video.video_preview

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presets.FrameDefaults

@RunWith(RobolectricTestRunner::class)
class VideoCreateActivityTest {

    /**
     * The draft has theme 5, the frame at index 2, one text and one sticker. getStickers() counts
     * the text and the sticker together, hence 2. The footer's "0:06" is three photos at 2000 ms
     * each, and playlistSize 1 is the draft's single default track.
     */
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
        // One second at 18 frames a second is at most 18 frames. The lower bound of 10 allows for
        // ticks that have not yet run when the clock stops.
        assertTrue(activity.previewState.progress in 10..18)
        assertEquals(activity.previewState.progress, activity.binding.seekBar.progress)

        // The second click on the same button pauses both the slideshow and the player, and
        // waveStatic is then true.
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
        // Only the middle photo's url is changed, to a path that does not exist. Its file stays on
        // disk, but the draft no longer points to it.
        images[1].url = "/gone/photo.png"
        val activity = EditorFixture.open(EditorFixture.draft(images = images))
        val dialog = activity.supportFragmentManager.findFragmentByTag("MissingImageDialog")
        assertTrue(dialog is MissingImageDialog)
        // The dialog gets the whole draft, id 7 from EditorFixture.draft, under "DRAFT". The
        // editor meanwhile keeps only the two photos whose files exist.
        assertEquals(7L, (dialog!!.requireArguments().getParcelable<com.example.slide.database.entities.Draft>("DRAFT"))!!.id)
        assertEquals(2, activity.editor.images.size)
    }

    @Test
    fun aDraftThatCannotBeRestoredShowsRestoreDraftErrorDialogWhoseGotItClosesTheEditor() {
        // 999 is no theme id
        val activity = EditorFixture.open(EditorFixture.draft(themeId = 999))
        // The cast fails the test if the dialog is missing. restored stays false because the theme
        // could not be found.
        val dialog = activity.supportFragmentManager.findFragmentByTag("RestoreDraftErrorDialog") as RestoreDraftErrorDialog
        assertFalse(activity.restored)
        dialog.requireView().findViewById<View>(R.id.btn_got_it).performClick()
        // Dismissing the dialog is posted, so the looper has to run before the fragment is gone
        // and the activity is finishing.
        EditorFixture.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("RestoreDraftErrorDialog"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noDraftAtAllCannotBeRestored() {
        // Opening with a null draft means the intent carries no draft, and the same restore-error
        // dialog is shown.
        val activity = EditorFixture.open(null)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RestoreDraftErrorDialog") is RestoreDraftErrorDialog)
        // with nothing loaded, back just closes
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * Presses the editor's back button and returns the SaveDraftDialog's root view. The cast fails
     * the test if that tag holds anything else.
     */
    private fun saveDraftDialog(activity: VideoCreateActivity): View {
        activity.binding.backButton.performClick()
        EditorFixture.idle()
        return (activity.supportFragmentManager.findFragmentByTag("SaveDraftDialog") as SaveDraftDialog).requireView()
    }

    @Test
    fun leavingAsksToSaveAndTheSavedProjectReopensWithItsMusic() {
        val activity = EditorFixture.open(EditorFixture.draft())
        val dialog = saveDraftDialog(activity)
        assertFalse(activity.isFinishing)

        // The frame is changed while the dialog is already open. The saved frame id 3 shows that
        // Save stores the editor's state as it is at the click.
        activity.onFrameSelected(FrameDefaults.frames[3], 3)
        dialog.findViewById<View>(R.id.btn_save).performClick()
        EditorFixture.idle()
        assertTrue(activity.isFinishing)
        // getDraft is a suspend call, so it runs under runBlocking. single() requires exactly one
        // stored draft with id 7, and 6000 is three photos at 2000 ms each.
        val saved = runBlocking { DraftRepository(activity).getDraft(7) }.single()
        assertEquals(3, saved.videoFrame!!.id)
        assertEquals(3, saved.images.size)
        assertEquals(5, saved.themeId)
        assertEquals(6000, saved.totalDuration)
        assertEquals("My video", saved.title)

        // reopened from My Studio, the music tab shows the track's title and length
        val reopened = EditorFixture.open(saved)
        reopened.tabSwitcher.tabs[2].tab.performClick()
        EditorFixture.idle()
        val row = EditorFixture.row(reopened.binding.rootLayout.findViewById(R.id.rv_selected_music), 0)
        assertEquals("Song 1", row.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("00:04", row.findViewById<TextView>(R.id.tv_duration).text.toString())
    }

    @Test
    fun exitWithoutSavingShowsTheCheckWhichLeavesTheDraftAlone() {
        val activity = EditorFixture.open(EditorFixture.draft())
        val dialog = saveDraftDialog(activity)
        val check = dialog.findViewById<View>(R.id.btn_check)
        // The check starts at alpha 0. After exit-directly and 500 ms of animation it is fully
        // shown, and the exit button has moved left by check_width. The activity only finishes
        // when the check itself is clicked, and no draft with id 7 is stored.
        assertEquals(0f, check.alpha)

        dialog.findViewById<View>(R.id.btn_exit_directly).performClick()
        EditorFixture.idleFor(500)
        assertEquals(1f, check.alpha)
        val slid = -activity.resources.getDimensionPixelSize(R.dimen.check_width).toFloat()
        assertEquals(slid, dialog.findViewById<View>(R.id.btn_exit_directly).translationX)
        assertFalse(activity.isFinishing)

        check.performClick()
        EditorFixture.idle()
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { DraftRepository(activity).getDraft(7) }.isEmpty())
    }

    @Test
    fun qualityChoiceExportsAtThatQuality() {
        val activity = EditorFixture.open(EditorFixture.draft())
        activity.binding.shareButton.performClick()
        EditorFixture.idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog") as VideoQualityDialog).requireView()
        // the labels stand out from their buttons
        val card = dialog.findViewById<CardView>(R.id.btn_480)
        // Compares the 480 card's background colour with the text colour of its first child.
        assertNotEquals(card.cardBackgroundColor.defaultColor, (card.getChildAt(0) as TextView).currentTextColor)
        dialog.findViewById<View>(R.id.btn_1080).performClick()
        EditorFixture.idle()

        // peekNextStartedService leaves the intent queued, so runExport can still take it with
        // nextStartedService later in this test.
        val service = shadowOf(activity).peekNextStartedService()
        assertEquals(SavingVideoService::class.java.name, service.component!!.className)
        // The DataPreview extra carries the draft's theme 5 into the export service.
        assertEquals(5, (service.getSerializableExtra("data_preview") as DataPreview).themeId)
        val export: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(ExportVideoActivity::class.java.name, export.component!!.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog"))
        // the rendered file: 1080 high, a frame for each of the 3 photos
        assertEquals(1080 to 3, EditorFixture.runExport(activity))
    }
}
