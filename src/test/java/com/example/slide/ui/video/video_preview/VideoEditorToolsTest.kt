/*
 * Exercises the editor's tools inside VideoCreateActivity: theme list, frame list, photo dialog,
 * music tab and picker, sticker list and dialog, text style dialog, duration picker, and music
 * range cutter. Each tool is checked against the editor's state, the slideshow view and the
 * preview player. For the range cutter, the check also covers the exported file. Tabs open either
 * by clicking a tab switcher entry or by a real touch on a tab bar label. Drag gestures are
 * replaced by calling CutterListener and CutterRangeListener directly, and seek bar listeners are
 * fired through their shadows with fromUser set to true.
 */
package com.example.slide.ui.video.video_preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cutter.VideoStickerDialog
import app.cutter.CutterDialog
import app.cutter.CutterFragment
import app.cutter.CutterRangeListener
import app.cutter.DurationPickerFragment
import app.dialog.CustomDurationDialog
import app.dialog.CutterListener
import app.dialog.StyleEditorDialog
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import presets.FrameDefaults
import transition.TransitionModel

@RunWith(RobolectricTestRunner::class)
class VideoEditorToolsTest {
    private val fixture = EditorFixture

    /**
     * The tests use index 2 for the music tab, 3 for stickers and 4 for the photo duration. idle()
     * lets the tab's fragment or list appear before the caller looks it up.
     */
    private fun VideoCreateActivity.openTab(index: Int) {
        tabSwitcher.tabs[index].tab.performClick()
        fixture.idle()
    }

    /**
     * Lists are looked up under rootLayout, where the tabs place them. The result is null if that
     * id is not currently shown.
     */
    private fun VideoCreateActivity.list(id: Int) = binding.rootLayout.findViewById<RecyclerView>(id)

    /** A finger's tap on the tab bar's label [text]. */
    private fun VideoCreateActivity.tapLabel(text: Int) {
        // single() fails unless exactly one view under frame_tab_bar shows the label. The tap then
        // goes through the decor view as a real down and up at the label's centre, so the tab
        // bar's touch handling is exercised rather than a performClick.
        val found = ArrayList<View>()
        findViewById<View>(R.id.frame_tab_bar).findViewsWithText(found, getString(text), View.FIND_VIEWS_WITH_TEXT)
        val at = IntArray(2).also { found.single().getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The point is the label's window position plus half its size. For example, a label at
            // (100, 1700) sized 200x60 is tapped at (200, 1730). Each event is recycled after it
            // is dispatched.
            val event = MotionEvent.obtain(0, 0, action, at[0] + found[0].width / 2f, at[1] + found[0].height / 2f, 0)
            window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        fixture.idle()
    }

    /**
     * The draft has no music, so the theme's default music follows the theme change. Only the
     * chosen row shows the view_selected marker; row 1 has it GONE.
     */
    @Test
    fun choosingAThemeSetsItResetsItsMusicAndRefreshesThePreview() {
        val activity = fixture.open(fixture.draft(musics = emptyList()))
        val themes = activity.list(R.id.recycler_effect)
        // position 4 is SHUFFLE (id 6)
        fixture.row(themes, 4).performClick()
        fixture.idle()

        assertEquals(6, activity.state.theme.id)
        assertEquals(6, activity.editor.themeSelection.selectedIndex)
        assertEquals(activity.getString(R.string.shuffle), activity.slideshowView.themeName)
        val music = activity.previewState.player.cropMusics.single()
        assertEquals(TransitionCatalog.SHUFFLE.defaultMusic, music.defaultMusic)
        assertEquals(listOf(music), activity.editor.cropMusics)
        assertEquals(View.VISIBLE, fixture.row(themes, 4).findViewById<View>(R.id.view_selected).visibility)
        assertEquals(View.GONE, fixture.row(themes, 1).findViewById<View>(R.id.view_selected).visibility)
    }

    /**
     * Position 17 sets both the slideshow's theme name and the theme's animation list, which holds
     * only Pixel_effect. No looper run is needed for these assertions.
     */
    @Test
    fun thePixelEffectThemePlaysThePixelEffect() {
        val activity = fixture.open(fixture.draft())
        // position 17 is "Pixel effect" (id 11)
        fixture.row(activity.list(R.id.recycler_effect), 17).performClick()
        assertEquals(activity.getString(R.string.pixel_effect), activity.slideshowView.themeName)
        assertEquals(listOf(TransitionModel.TransitionEffect.Pixel_effect), activity.state.theme.animations)
    }

    /**
     * The default draft carries Song 1. After switching to theme 6, it is still the only music in
     * the player, unlike the empty-music case above, where the theme's default replaces it.
     */
    @Test
    fun aThemeKeepsMusicTheUserChose() {
        val activity = fixture.open(fixture.draft())
        fixture.row(activity.list(R.id.recycler_effect), 4).performClick()
        assertEquals(6, activity.state.theme.id)
        assertEquals("Song 1", activity.previewState.player.cropMusics.single().track!!.title)
    }

    @Test
    fun vipThemesShowTheVipNoticeUnlessTheUserHasVip() {
        val activity = fixture.open(fixture.draft())
        // position 9 is "fence" (id 4), a VIP theme
        val themes = activity.list(R.id.recycler_effect)
        fixture.row(themes, 9).performClick()
        assertTrue(activity.repeatEnabled)
        assertEquals(View.VISIBLE, activity.binding.controlsLayout.visibility)

        activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putBoolean("key_vip", true).commit()
        fixture.row(themes, 7).performClick() // "shine" (id 0), VIP too
        assertEquals(View.INVISIBLE, activity.binding.controlsLayout.visibility)
    }

    @Test
    fun choosingAFrameFramesThePreview() {
        val activity = fixture.open(fixture.draft())
        activity.tapLabel(R.string.video_tab_frame)
        assertEquals(1, activity.tabSwitcher.selectedIndex)
        val frames = activity.list(R.id.rv_frame)
        fixture.row(frames, 3).performClick()
        assertEquals(3, activity.getVideoConfig().frame!!.id)
        assertEquals(FrameDefaults.frames[3].url, activity.slideshowView.frameUrl)
        assertEquals(3, activity.selectedFramePosition)

        fixture.row(frames, 0).performClick()
        assertNull(activity.getVideoConfig().frame)
        assertNull(activity.slideshowView.frameUrl)
    }

    @Test
    fun photosCanBeRemovedDownToTwoAndReordered() {
        val activity = fixture.open(fixture.draft())
        activity.tapLabel(R.string.video_tab_photos)
        val dialog = activity.supportFragmentManager.findFragmentByTag(CutterDialog.TAG) as CutterDialog
        val photos = dialog.binding.recyclerView
        val first = activity.editor.images[0]

        fixture.row(photos, 0).findViewById<View>(R.id.image_unselected).performClick()
        assertEquals(2, activity.editor.images.size)
        assertFalse(activity.editor.images.contains(first))
        assertEquals(activity.editor.images.map { it.url }, activity.slideshowView.photoPaths)

        fixture.row(photos, 0).findViewById<View>(R.id.image_unselected).performClick()
        assertEquals(2, activity.editor.images.size)
        assertEquals(activity.getString(R.string.requite_images), ShadowToast.getTextOfLatestToast())

        val (a, b) = activity.editor.images.toList()
        dialog.imageAdapter.onItemMove(0, 1)
        dialog.imageAdapter.onItemClear()
        assertEquals(listOf(b, a), activity.editor.images)
        assertEquals(listOf(b.url, a.url), activity.slideshowView.photoPaths)
    }

    @Test
    fun changePhotosOpensThePickerAndTakesItsPhotos() {
        val activity = fixture.open(fixture.draft())
        activity.binding.nextButton.performClick()
        fixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(CutterDialog.TAG) as CutterDialog
        dialog.binding.imageView.performClick()
        fixture.idle()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectActivity::class.java.name, started.intent.component!!.className)
        assertEquals(2, started.intent.getIntExtra("mode", 0))
        assertEquals(VideoCreateActivity.REQUEST_CHANGE_IMAGES, started.requestCode)

        val picked = arrayListOf(fixture.photo(5), fixture.photo(6))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("images", picked))
        assertEquals(picked.map { it.url }, activity.editor.images.map { it.url })
        assertEquals(picked.map { it.url }, activity.slideshowView.photoPaths)
    }

    @Test
    fun musicTabListsTheTracksAndRemovesOne() {
        val draft = fixture.draft(musics = listOf(CropMusic(track = fixture.track(1)), CropMusic(track = fixture.track(2))))
        val activity = fixture.open(draft)
        activity.openTab(2)
        val tracks = activity.list(R.id.rv_selected_music)
        assertEquals(2, tracks.adapter!!.itemCount)
        val firstRow = fixture.row(tracks, 0)
        assertEquals("Song 1", firstRow.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("00:04", firstRow.findViewById<TextView>(R.id.tv_duration).text.toString())
        assertEquals(View.VISIBLE, firstRow.findViewById<View>(R.id.playing_state).visibility)
        assertEquals(View.INVISIBLE, fixture.row(tracks, 1).findViewById<View>(R.id.playing_state).visibility)

        firstRow.findViewById<View>(R.id.btn_delete).performClick()
        fixture.idle()
        assertEquals(listOf("Song 2"), activity.previewState.player.cropMusics.map { it.track!!.title })
        assertEquals(listOf("Song 2"), activity.editor.cropMusics.map { it.track!!.title })
        assertEquals(1, tracks.adapter!!.itemCount)
    }

    @Test
    fun addMusicOpensTheMusicPickerAndTheTrackJoinsThePlaylist() {
        val activity = fixture.open(fixture.draft())
        activity.openTab(2)
        activity.binding.rootLayout.findViewById<View>(R.id.btn_add_music).performClick()
        fixture.idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SelectMusicActivity::class.java.name, started.intent.component!!.className)
        assertEquals(104, started.requestCode)

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("track", fixture.track(3)))
        fixture.idle()
        val player = activity.previewState.player
        assertEquals(listOf("Song 1", "Song 3"), player.cropMusics.map { it.track!!.title })
        assertEquals(2, player.playlistSize)
        assertTrue(player.players[1].isPrepared)
        assertEquals(2, activity.editor.cropMusics.size)
        assertEquals(2, activity.list(R.id.rv_selected_music).adapter!!.itemCount)
    }

    @Test
    fun stickersAreListedWithTheirTimesAndCanBeRemovedEditedAndAdded() {
        val sticker = "file:///android_asset/video_stickers/sticker_01.png"
        val activity = fixture.open(fixture.draft(floating = listOf(fixture.sticker(sticker, 1000, 3000), fixture.sticker(sticker, 0, 2000))))
        activity.openTab(3)
        val list = activity.list(R.id.rv_sticker)
        val row = fixture.row(list, 0)
        assertEquals("0:01", row.findViewById<TextView>(R.id.tv_start_time).text.toString())
        assertEquals("0:03", row.findViewById<TextView>(R.id.tv_end_time).text.toString())

        row.findViewById<View>(R.id.btn_remove).performClick()
        fixture.idle()
        assertEquals(1, activity.getStickers().size)
        assertEquals(1, list.adapter!!.itemCount)

        fixture.row(list, 0).findViewById<View>(R.id.btn_edit).performClick()
        fixture.idle()
        val edit = activity.supportFragmentManager.findFragmentByTag(VideoStickerDialog.TAG) as VideoStickerDialog
        assertEquals(activity.getStickers()[0], edit.sticker)
        edit.requireView().findViewById<SeekBar>(R.id.sb_sticker_end).progress = 5000
        edit.requireView().findViewById<View>(R.id.btn_sticker_ok).performClick()
        fixture.idle()
        assertEquals(5000, activity.getStickers()[0].endTime)
        assertEquals("0:05", fixture.row(list, 0).findViewById<TextView>(R.id.tv_end_time).text.toString())

        VideoStickerDialog().show(activity.supportFragmentManager, VideoStickerDialog.TAG)
        fixture.idle()
        val add = activity.supportFragmentManager.findFragmentByTag(VideoStickerDialog.TAG) as VideoStickerDialog
        add.requireView().findViewById<View>(R.id.btn_sticker_ok).performClick()
        fixture.idle()
        assertEquals(2, activity.getStickers().size)
        assertEquals(6000, activity.getStickers()[1].endTime)
        assertEquals(2, list.adapter!!.itemCount)
    }

    /**
     * NATIVE graphics mode renders the text into a real bitmap, so the decoded picture has real
     * dimensions to compare with the size and the tap positions.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun addTextPutsAStyledTextOverTheVideoForItsRangeAtItsSize() {
        val activity = fixture.open(fixture.draft())
        // previousButton opens the text style dialog. Typing into searchInput is echoed in
        // positionText, and the size seek bar is set to 54 as a user change.
        activity.binding.previousButton.performClick()
        fixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(StyleEditorDialog.TAG) as StyleEditorDialog
        dialog.binding.searchInput.setText("Hello")
        assertEquals("Hello", dialog.binding.positionText.text.toString())
        val size = dialog.binding.volumeSeekBar
        shadowOf(size).onSeekBarChangeListener.onProgressChanged(size, 54, true)
        // what the cutter view reports when the user drags its ends
        CutterListener(dialog).run { onStartChanged(1000, true); onEndChanged(4000, true) }
        // The range 1000 to 4000 ms lasts 3000 ms, hence "0:03", and fullLength is false.
        // secondView then confirms the dialog and adds the text as a sticker.
        assertEquals("0:03", dialog.binding.durationText.text.toString())
        assertFalse(dialog.fullLength)
        dialog.binding.secondView.performClick()
        fixture.idle()

        val text = activity.getStickers().single()
        assertTrue(text.isText)
        assertEquals("Hello", text.text)
        assertEquals(1000, text.startTime)
        assertEquals(4000, text.endTime)
        assertEquals(1, activity.currentDraft().texts.size)

        // at 0:02 the preview draws the text at its own size, centred: a tap just inside its right
        // edge picks it, one just outside picks nothing
        val picture = BitmapFactory.decodeFile(text.imageUrl)
        assertTrue(picture.height >= 54)
        // Progress 36 is 2 seconds at 18 frames a second, which is inside the text's 1000 to 4000
        // ms range, so the text is drawn.
        shadowOf(activity.binding.seekBar).onSeekBarChangeListener.onProgressChanged(activity.binding.seekBar, 36, true)
        val view = activity.binding.textListView
        fun tap(x: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.height / 2f, 0)
            .let { view.dispatchTouchEvent(it).also { _ -> it.recycle() } }
        // When the text is centred, its right edge is at view.width / 2 + picture.width / 2. A tap
        // 2 px inside is handled and selects the text; 2 px outside, dispatchTouchEvent returns
        // false.
        assertTrue(tap(view.width / 2f + picture.width / 2f - 2))
        assertEquals(text, view.selectedItem)
        assertFalse(tap(view.width / 2f + picture.width / 2f + 2))
    }

    @Test
    fun addTextWithoutTextAsksForOne() {
        val activity = fixture.open(fixture.draft())
        activity.binding.previousButton.performClick()
        fixture.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(StyleEditorDialog.TAG) as StyleEditorDialog
        dialog.binding.secondView.performClick()
        assertEquals(activity.getString(R.string.video_msg_enter_text), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.getStickers().isEmpty())
    }

    @Test
    fun durationStepsAndCustomDurationSetThePhotoDuration() {
        val activity = fixture.open(fixture.draft())
        activity.openTab(4)
        val picker = activity.supportFragmentManager.findFragmentByTag(DurationPickerFragment::class.java.name) as DurationPickerFragment
        assertEquals(26, picker.binding.durationSeekBar.max)
        shadowOf(picker.binding.durationSeekBar).onSeekBarChangeListener.onProgressChanged(picker.binding.durationSeekBar, 4, true)
        assertEquals(5000, activity.editor.photoDuration)
        assertEquals("0:15", activity.binding.footerText.text.toString())

        picker.binding.customButton.performClick()
        fixture.idle()
        val custom = activity.supportFragmentManager.findFragmentByTag(CustomDurationDialog::class.java.name) as CustomDurationDialog
        assertEquals("5", custom.binding.searchInput.text.toString())
        custom.binding.searchInput.setText("400")
        custom.binding.bottomDivider.performClick()
        assertEquals("360", custom.binding.searchInput.text.toString())
        assertEquals(activity.getString(R.string.msg_custom_duration), ShadowToast.getTextOfLatestToast())
        custom.binding.searchInput.setText("12")
        custom.binding.bottomDivider.performClick()
        fixture.idle()
        assertEquals(12000, activity.editor.photoDuration)
        assertEquals(activity.getString(R.string.video_photo_duration_seconds, 12), picker.binding.durationText.text.toString())
        assertNull(activity.supportFragmentManager.findFragmentByTag(CustomDurationDialog::class.java.name))
    }

    @Test
    fun theCuttersRangeIsWhatThePreviewPlaysAndTheExportRenders() {
        val activity = fixture.open(fixture.draft())
        activity.openTab(2)
        val cutter = activity.supportFragmentManager.findFragmentByTag(CutterFragment::class.java.name) as CutterFragment
        assertTrue(cutter.isFullLength)
        // what the cutter view reports when the user drags its ends
        val range = CutterRangeListener(cutter)
        range.onStartChanged(2000, true)
        range.onEndChanged(5000, true)
        assertEquals(2000, cutter.startTime)
        assertEquals(5000, cutter.endTime)
        assertFalse(cutter.isFullLength)
        assertEquals("0:02", cutter.binding.startTimeText.text.toString())
        assertEquals("0:05", cutter.binding.endTimeText.text.toString())
        assertEquals("0:03", cutter.binding.durationText.text.toString())
        assertEquals(2000 to 5000, activity.editor.rangeStart to activity.editor.rangeEnd)

        // 0:02 to 0:05 is frames 36 to 90, at 18 a second
        activity.binding.playButton.performClick()
        fixture.idleFor(1000)
        // 2000 ms and 5000 ms are frames 36 and 90 at 18 a second. After 1 s, and again after 4 s
        // in all, which is longer than the 3 s range, progress is still inside it, so playback
        // stays within the range.
        assertTrue(activity.previewState.progress in 36 until 90)
        fixture.idleFor(3000)
        assertTrue(activity.previewState.progress in 36 until 90)
        activity.binding.playButton.performClick()

        // of the three 2-second photos, the second and third show in that part
        activity.binding.shareButton.performClick()
        fixture.idle()
        activity.supportFragmentManager.findFragmentByTag("VideoQualityDialog")!!.requireView().findViewById<View>(R.id.btn_480).performClick()
        fixture.idle()
        // runExport takes the service intent that the 480 choice started. A height of 480 and two
        // frames show the export uses both the chosen quality and the cut range.
        assertEquals(480 to 2, fixture.runExport(activity))

        range.onStartChanged(0, true)
        range.onEndChanged(6000, true)
        assertTrue(cutter.isFullLength)
        assertEquals(0 to 6000, activity.editor.rangeStart to activity.editor.rangeEnd)
    }
}
