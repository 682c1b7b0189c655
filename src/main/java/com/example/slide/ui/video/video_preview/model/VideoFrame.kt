package com.example.slide.ui.video.video_preview.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A frame drawn over the whole video: url is the frame image, nameRes its display name. The
 * property names are the JSON keys of a draft's `videoFrame` column.
 */
@Keep
data class VideoFrame(
    val id: Int,
    val url: String,
    val nameRes: Int,
) : Serializable
