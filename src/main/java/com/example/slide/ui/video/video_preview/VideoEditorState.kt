package com.example.slide.ui.video.video_preview

import android.app.Activity
import app.music.PlaylistPlayer
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.video.video_preview.TransitionCatalog.Transition
import com.example.slide.ui.video.video_preview.model.VideoFrame

/**
 * What the video editor is making: the photos in order, how long each shows, the theme, the frame
 * and the chosen music. Each choice is kept in one place: the selected theme is [theme], and
 * [themeSelection] only reads it.
 */
class VideoEditorState(var theme: Transition) {

    val images = ArrayList<Image>()
    val cropMusics = ArrayList<CropMusic>()
    var frame: VideoFrame? = null

    /** How long each photo shows, in ms. */
    var photoDuration = DEFAULT_PHOTO_DURATION

    val themeSelection = ThemeSelection()

    /**
     * The part of the video the music tab's cutter chose, ms: the preview plays it and the export
     * renders it. While isFullLength it is the whole video.
     */
    var startTime = 0
    var endTime = 0
    var isFullLength = true

    val rangeStart: Int get() = if (isFullLength) 0 else startTime
    val rangeEnd: Int get() = if (isFullLength) totalDuration else endTime

    /** The length of the whole video in ms. */
    val totalDuration: Int get() = photoDuration * images.size

    /** The chosen theme as the theme list sees it: selectedIndex is the theme's id. */
    inner class ThemeSelection {
        val selectedIndex: Int get() = theme.id
    }

    /** Makes the music list equal to musics. */
    fun updateCropMusics(musics: ArrayList<CropMusic>) {
        if (musics === cropMusics) return
        cropMusics.clear()
        cropMusics.addAll(musics)
    }

    companion object {
        const val DEFAULT_PHOTO_DURATION = 3000
    }
}

/**
 * The preview's playback: the music player, how far the preview is (progress, in frames of
 * SlideshowView.FPS a second) and whether the playing-track wave is still (paused) or animated.
 */
class PreviewState(activity: Activity) {
    var player = PlaylistPlayer(activity)
    var progress = 0
    var waveStatic = true
}
