package com.example.slide.framework.texttovideo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A text rendered to an image file (url) and drawn at (x, y) over the video, either for the whole
 * video or from start to end. The property names are the JSON keys of a draft's `texts` column.
 */
@Keep
data class VideoTextExport(
    val url: String,
    val x: Int,
    val y: Int,
    val isFullTime: Boolean,
    val start: Int,
    val end: Int,
) : Serializable
