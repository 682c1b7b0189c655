package com.example.slide.ui.video.video_preview.model

import com.example.slide.framework.texttovideo.VideoTextExport
import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import java.io.Serializable
import sticker.StickerItem

/**
 * Everything needed to render the video as the editor shows it: the photos in order, how long each
 * shows (ms), the theme (TransitionCatalog id), the frame, the texts and stickers with their time
 * ranges, and the music playlist. quality is 0, 1 or 2 for 480p, 720p or 1080p.
 */
class DataPreview(
    val images: ArrayList<Image>,
    val photoDuration: Int,
    val themeId: Int,
    val frame: VideoFrame?,
    val texts: ArrayList<VideoTextExport>,
    val stickers: ArrayList<StickerItem>,
    val cropMusics: ArrayList<CropMusic>,
    var quality: Int = 1,
) : Serializable {

    /** The length of the whole video in ms. */
    val totalDuration: Int get() = photoDuration * images.size

    /** The part to render, ms (the music tab's cutter's range); the whole video unless set. */
    var startTime = 0
    var endTime = totalDuration

    /** The photos shown within startTime..endTime, in order: the part the export renders. */
    fun imagesInRange(): List<Image> =
        images.filterIndexed { i, _ -> i * photoDuration < endTime && (i + 1) * photoDuration > startTime }

    /** The output height for quality: 480, 720 or 1080. */
    val videoHeight: Int get() = QUALITY_HEIGHTS[quality]

    companion object {
        val QUALITY_HEIGHTS = intArrayOf(480, 720, 1080)
    }
}
