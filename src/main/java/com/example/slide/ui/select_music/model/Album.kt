package com.example.slide.ui.select_music.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A MediaStore music album. art is the album-art file path (may be null), artist may be null.
 * hasTracks and trackCount are filled while the tracks are loaded (TrackLoader), which reads and
 * writes these as plain fields.
 */
@Keep
class Album(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val art: String?,
    @JvmField val artist: String?,
) : Serializable {
    @JvmField
    var hasTracks: Boolean = false

    @JvmField
    var trackCount: Int = 0
}
