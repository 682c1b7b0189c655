package com.example.slide.ui.video.video_preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.base.ScreenConfig
import app.cutter.CutterDialog
import app.cutter.CutterFragment
import app.cutter.DurationPickerFragment
import app.cutter.EditVideoFrameFragment
import app.cutter.EditVideoTransitionFragment
import app.cutter.StickerInVideoFragment
import app.dialog.StyleEditorDialog
import app.dialog.VideoQualityDialog
import app.draft.DraftRepository
import app.draft.ui.MissingImageDialog
import app.draft.ui.RestoreDraftErrorDialog
import app.draft.ui.SaveDraftDialog
import app.floating.IconFloatingEntity
import app.listener.StickerChangeListener
import app.model2.PlaybackEvent
import app.tabs.TabItem
import app.tabs.TabSwitcher
import app.ui.binding.TextToVideoBinding
import com.example.slide.MyApplication
import com.example.slide.database.entities.Draft
import com.example.slide.database.entities.FloatingAddedEntity
import com.example.slide.exception.RestoreDraftException
import com.example.slide.framework.slideshow.SlideshowView
import com.example.slide.framework.texttovideo.TextListToVideoView
import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.example.slide.ui.video.video_export.SavingVideoService
import com.example.slide.ui.video.video_preview.model.DataPreview
import com.example.slide.ui.video.video_preview.model.VideoFrame
import com.github.ybq.android.spinkit.SpinKitView
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus
import presets.FrameDefaults
import sticker.StickerItem
import util.TimeFormatter
import java.io.File

/**
 * The video editor. It opens a draft ("draft", with "mode" 0 from the photo picker and 1 from My
 * Studio), previews it as a slideshow with its music, and changes its theme, frame, photos, music,
 * texts, stickers and photo duration through the tool tabs. Leaving asks whether to save the
 * draft; the export button asks for a quality and starts the export.
 */
class VideoCreateActivity : BaseVideoActivity(), SaveDraftDialog.OnSaveDraftListener {

    override val config = ScreenConfig({ R.layout.activity_video_create })

    private var openedDraft: Draft? = null
    private var draftId = 0L

    /** The draft the editor opened. */
    val draft: Draft
        @JvmName("openedDraft") get() = openedDraft!!

    fun getDraft(): Draft = draft

    /** 0 when opened from the photo picker, 1 when opened from My Studio. */
    var mode = 0

    /** The same state as editor, under the name the theme list uses. */
    val state: VideoEditorState get() = editor

    /** The same playback state as previewState, under the name the theme list uses. */
    val themeController: PreviewState get() = previewState

    /** Whether the chosen theme is one of the VIP themes (Transition.repeatable). */
    var repeatEnabled = false

    /** Position of the chosen frame in FrameDefaults.frames. */
    var selectedFramePosition = 0

    /** Told when the texts and stickers over the video change. */
    var floatingItemListener: StickerChangeListener? = null

    /** False until a draft is loaded: the editor then has nothing to save. */
    var restored = false
        private set

    lateinit var tabSwitcher: TabSwitcher

    override fun createBinding(): TextToVideoBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_video_create, null, false)
        return TextToVideoBinding(
            view as ConstraintLayout,
            view.child<AppCompatImageView>(R.id.btn_back),
            view.child<View>(R.id.view_toolbar),
            view.child<AppCompatImageView>(R.id.btn_export),
            view.child<AppCompatImageView>(R.id.tab_sticker),
            view.child<AppCompatImageView>(R.id.tab_duration),
            view.child<AppCompatImageView>(R.id.btn_play),
            view.child<AppCompatImageView>(R.id.btn_photos),
            view.child<AppCompatImageView>(R.id.btn_add_text),
            view.child<AppCompatImageView>(R.id.btn_restart),
            view.child<View>(R.id.view_tab_bar),
            view.child<FrameLayout>(R.id.frame_tab_theme),
            view.child<FrameLayout>(R.id.frame_tab_frame),
            view.child<FrameLayout>(R.id.frame_tab_music),
            view.child<FrameLayout>(R.id.frame_tab_sticker),
            view.child<FrameLayout>(R.id.frame_tab_duration),
            view.child<FrameLayout>(R.id.frame_preview),
            view.child<FrameLayout>(R.id.frame_tools),
            view.child<FrameLayout>(R.id.frame_tab_bar),
            view.child<AppCompatImageView>(R.id.tab_theme),
            view.child<AppCompatImageView>(R.id.tab_frame),
            view.child<AppCompatImageView>(R.id.tab_music),
            view.child<CardView>(R.id.card_preview),
            view.child<LinearLayout>(R.id.layout_time),
            view.child<ConstraintLayout>(R.id.layout_vip_theme),
            view.child<SpinKitView>(R.id.loading_view),
            view.child<SeekBar>(R.id.seek_bar),
            view.child<View>(R.id.divider_left),
            view.child<View>(R.id.divider_right),
            view.child<TextListToVideoView>(R.id.text_list_view),
            view.child<TextView>(R.id.tv_current_time),
            view.child<AppCompatTextView>(R.id.tv_theme_name),
            view.child<TextView>(R.id.tv_total_time),
        )
    }

    private fun <T : View> View.child(id: Int): T = ViewBindings.findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun readExtras(extras: Bundle) {
        @Suppress("DEPRECATION")
        openedDraft = extras.getParcelable("draft")
        mode = extras.getInt("mode", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (restored) outState.putParcelable("draft", currentDraft())
        outState.putInt("mode", mode)
        super.onSaveInstanceState(outState)
    }

    override fun initViews() {
        initPreview()
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.shareButton.setOnClickListener { showQualityDialog() }
        binding.closeButton.setOnClickListener {
            slideshowView.seekTo(0)
            seekMusic(0)
        }
        binding.nextButton.setOnClickListener {
            if (restored) CutterDialog().show(supportFragmentManager, CutterDialog.TAG)
        }
        binding.previousButton.setOnClickListener {
            if (!restored) return@setOnClickListener
            pauseVideo()
            StyleEditorDialog().apply { arguments = bundleOf("edit_mode" to false) }
                .show(supportFragmentManager, StyleEditorDialog.TAG)
        }
        tabSwitcher = TabSwitcher(
            supportFragmentManager,
            arrayOf(
                TabItem(binding.frameOne, binding.thumbOne, EditVideoTransitionFragment::class.java.name) { EditVideoTransitionFragment() },
                TabItem(binding.frameTwo, binding.thumbTwo, EditVideoFrameFragment::class.java.name) { EditVideoFrameFragment() },
                TabItem(binding.frameThree, binding.thumbThree, CutterFragment::class.java.name) { CutterFragment() },
                TabItem(binding.frameFour, binding.likeButton, StickerInVideoFragment::class.java.name) { StickerInVideoFragment() },
                TabItem(binding.frameFive, binding.moreButton, DurationPickerFragment::class.java.name) { DurationPickerFragment() },
            )
        )
        tabSwitcher.tabs.forEachIndexed { index, tab -> tab.tab.setOnClickListener { tabSwitcher.select(index) } }
        // A tap on a tab's label (or anywhere on the tab) does what a tap on its icon does.
        for (icon in tabSwitcher.tabs.map { it.tab } + listOf(binding.nextButton, binding.previousButton)) {
            (icon.parent as View).setOnClickListener { icon.performClick() }
        }
    }

    override fun initData() {
        restoreDraft()
        if (restored) tabSwitcher.select(0)
    }

    /**
     * Loads the opened draft into the editor. Photos and tracks whose files are gone are left out
     * and MissingImageDialog tells of them; a draft that cannot be loaded at all (none given, no
     * photo left, a theme the catalog does not have) shows RestoreDraftErrorDialog instead.
     */
    private fun restoreDraft() {
        val draft = openedDraft
        try {
            if (draft == null) throw RestoreDraftException()
            val theme = try {
                TransitionCatalog.byId(draft.themeId)
            } catch (e: NoSuchElementException) {
                throw RestoreDraftException()
            }
            val images = draft.images.filter { File(it.url).exists() }
            val musics = draft.cropMusic.filter { music -> music.track?.url?.let { File(it).exists() } ?: true }
            if (images.isEmpty()) throw RestoreDraftException()

            draftId = draft.id
            editor.theme = theme
            repeatEnabled = theme.repeatable
            editor.images.addAll(images)
            if (draft.totalDuration > 0) editor.photoDuration = draft.totalDuration / draft.images.size
            editor.frame = draft.videoFrame
            selectedFramePosition = maxOf(0, FrameDefaults.frames.indexOfFirst { it.id == draft.videoFrame?.id })
            editor.cropMusics.addAll(musics.ifEmpty { listOf(CropMusic(theme.defaultMusic)) })
            binding.textListView.items.addAll(stickersOf(draft))
            restored = true

            refreshPreview(false)
            setUpMusic()
            updateVipNotice()
            if (images.size < draft.images.size || musics.size < draft.cropMusic.size) {
                MissingImageDialog().apply { arguments = bundleOf("DRAFT" to draft) }
                    .show(supportFragmentManager, "MissingImageDialog")
            }
        } catch (e: RestoreDraftException) {
            RestoreDraftErrorDialog().show(supportFragmentManager, "RestoreDraftErrorDialog")
        }
    }

    /** The draft's texts and stickers as items over the video; a full-time one spans the video. */
    private fun stickersOf(draft: Draft): List<StickerItem> {
        val total = draft.totalDuration
        val texts = draft.texts.map {
            StickerItem(StickerItem.nextId(), it.url, if (it.isFullTime) 0 else it.start,
                if (it.isFullTime) total else it.end, isText = true, x = it.x, y = it.y)
        }
        val stickers = draft.floatingItemsAdded.filterIsInstance<IconFloatingEntity>().map {
            StickerItem(StickerItem.nextId(), it.iconPath ?: "", if (it.isFullTime) 0 else it.startTime,
                if (it.isFullTime) total else it.endTime)
        }
        return texts + stickers
    }

    /**
     * Shows the editor's photos, duration, theme and frame in the preview, from its start; plays it
     * if play is true.
     */
    fun refreshPreview(play: Boolean) {
        slideshowView.setSlides(editor.images.map { it.url }, editor.photoDuration)
        slideshowView.setTheme(getString(editor.theme.nameRes), themeColor(editor.theme.id))
        slideshowView.setFrame(editor.frame?.url)
        binding.seekBar.max = maxOf(0, slideshowView.totalFrames - 1)
        binding.footerText.text = TimeFormatter.formatTime(editor.totalDuration)
        binding.subtitleText.text = getString(editor.theme.nameRes)
        MyApplication.instance.dataStore.audioDuration = editor.totalDuration
        slideshowView.seekTo(0)
        if (play) playVideo() else pauseVideo()
    }

    /** After the photos changed (one removed): the preview shows them, playing if play is true. */
    fun updateUi(play: Boolean) = refreshPreview(play)

    /** While active (a photo is being dragged) the preview waits; when done it shows the new order. */
    fun setActive(active: Boolean) {
        if (active) pauseVideo() else refreshPreview(false)
    }

    /** The VIP notice shows for a VIP theme unless the user has VIP (or a trial under an hour old). */
    fun updateVipNotice() {
        binding.controlsLayout.visibility =
            if (!isPremium() && repeatEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun isPremium(): Boolean = getSharedPreferences("app_pref", Context.MODE_PRIVATE).run {
        getBoolean("key_vip", false) || getBoolean("vip_monthly", false) || getBoolean("vip_yearly", false) ||
            System.currentTimeMillis() - getLong("vip_trail", 0) < 60 * 60 * 1000
    }

    /** Frames the video with frame ("no frame" leaves it bare); position is its place in the frame list. */
    fun onFrameSelected(frame: VideoFrame, position: Int) {
        selectedFramePosition = position
        editor.frame = frame.takeIf { it.id != FrameDefaults.NO_FRAME_ID }
        slideshowView.setFrame(editor.frame?.url)
    }

    /** The music tab's cutter chose start..end of the video, ms (fullLength: the whole video). */
    fun setVideoRange(start: Int, end: Int, fullLength: Boolean) {
        editor.startTime = start
        editor.endTime = end
        editor.isFullLength = fullLength
    }

    /** Each photo shows for seconds seconds. */
    fun setPhotoDuration(seconds: Int) {
        editor.photoDuration = seconds * 1000
        refreshPreview(false)
    }

    /** The video as the editor shows it now. */
    fun getVideoConfig(): DataPreview {
        val stickers = getStickers()
        return DataPreview(
            ArrayList(editor.images), editor.photoDuration, editor.theme.id, editor.frame,
            ArrayList(stickers.filter { it.isText }.map {
                VideoTextExport(it.imageUrl, it.x, it.y, isFullTime(it), it.startTime, it.endTime)
            }),
            ArrayList(stickers), ArrayList(editor.cropMusics),
        ).also {
            it.startTime = editor.rangeStart
            it.endTime = editor.rangeEnd
        }
    }

    fun slideData(): DataPreview = getVideoConfig()

    /** The draft as the editor holds it now, under the opened draft's id. */
    fun currentDraft(): Draft {
        val config = getVideoConfig()
        val now = System.currentTimeMillis()
        val floatingItems = ArrayList<FloatingAddedEntity>(config.stickers.filter { !it.isText }.map {
            IconFloatingEntity().apply {
                iconPath = it.imageUrl
                startTime = it.startTime
                endTime = it.endTime
                isFullTime = isFullTime(it)
            }
        })
        return Draft(
            draftId, openedDraft?.title, config.totalDuration, config.images, config.images.size,
            config.texts, config.frame, config.themeId, floatingItems, config.cropMusics,
            openedDraft?.createdAt ?: now, now,
        )
    }

    private fun isFullTime(item: StickerItem) = item.startTime <= 0 && item.endTime >= editor.totalDuration

    /** The texts and stickers over the video, in the order they were placed. */
    fun getStickers(): List<StickerItem> = ArrayList(binding.textListView.items)

    /** Redraws the texts and stickers over the preview after one of them changed. */
    fun refreshStickers() {
        binding.textListView.invalidate()
    }

    /** Puts item over the video, selected. */
    fun addSticker(item: StickerItem) {
        binding.textListView.items.add(item)
        binding.textListView.selectedItem = item
        refreshStickers()
        floatingItemListener?.onFloatingItemChangedEvent()
    }

    /** After item was edited in place. */
    fun updateSticker(item: StickerItem) {
        binding.textListView.selectedItem = item
        refreshStickers()
        floatingItemListener?.onFloatingItemChangedEvent()
    }

    /** Adds music at the end of the playlist. */
    fun addMusic(music: CropMusic) {
        editor.cropMusics.add(music)
        val player = previewState.player
        if (player.players.size <= player.playlistSize) player.players.add(player.createPlayer())
        try {
            player.players[player.playlistSize].prepareTrack(this, music)
        } catch (e: Exception) {
            android.util.Log.w("VideoCreateActivity", "cannot play $music", e)
        }
        player.cropMusics.add(music)
        player.playlistSize++
        if (player.currentIndex == -1) player.currentIndex = 0
        EventBus.getDefault().post(PlaybackEvent())
    }

    /** Replaces the video's photos (from the photo picker). */
    fun changeImages(images: ArrayList<Image>) {
        editor.images.clear()
        editor.images.addAll(images)
        refreshPreview(false)
    }

    private fun showQualityDialog() {
        if (!restored) return
        pauseVideo()
        VideoQualityDialog().apply { arguments = bundleOf("data_preview" to getVideoConfig()) }
            .show(supportFragmentManager, "VideoQualityDialog")
    }

    /**
     * Starts the export of the video at quality 0, 1 or 2 (480p, 720p, 1080p): the saving service
     * renders it and the export screen follows it; both get the video ("data_preview") and the
     * draft ("draft"), the service the quality too ("quality"). True: the quality dialog may close.
     */
    fun selectVideoQuality(quality: Int): Boolean {
        pauseVideo()
        val config = getVideoConfig().also { it.quality = quality }
        val draft = currentDraft()
        startService(SavingVideoService.newIntent(this, draft, quality).putExtra("data_preview", config))
        startActivity(Intent(this, ExportVideoActivity::class.java).putExtra("data_preview", config).putExtra("draft", draft))
        return true
    }

    /** Leaving asks whether to save the draft; an editor with nothing loaded just closes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!restored) {
            finish()
            return
        }
        pauseVideo()
        SaveDraftDialog().show(supportFragmentManager, "SaveDraftDialog")
    }

    override fun onSaveDraft() {
        saveDraft()
        finish()
    }

    override fun onExitWithoutSaving() {
        finish()
    }

    /** Writes the draft as the editor holds it; My Studio lists it from then on. */
    fun saveDraft() {
        draftId = DraftRepository(this).saveDraft(currentDraft())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        when (requestCode) {
            REQUEST_ADD_MUSIC -> (data.getSerializableExtra("track") as? Track)?.let { addMusic(CropMusic(track = it)) }
            REQUEST_CHANGE_IMAGES -> (data.getSerializableExtra("images") as? ArrayList<Image>)?.let { changeImages(it) }
        }
    }

    /** A colour of its own for each theme, for the preview stand-in. */
    private fun themeColor(id: Int) = Color.HSVToColor(floatArrayOf((id * 47 % 360).toFloat(), 0.5f, 0.3f))

    companion object {
        /** The music picker's request (it answers "track"). */
        const val REQUEST_ADD_MUSIC = 104

        /** The photo picker's request in mode 2 (it answers "images"). */
        const val REQUEST_CHANGE_IMAGES = 105

        fun newIntent(context: Context, draft: Draft, mode: Int): Intent =
            Intent(context, VideoCreateActivity::class.java).putExtra("draft", draft).putExtra("mode", mode)
    }
}
