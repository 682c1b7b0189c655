package com.example.slide.ui.select_music.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A directory holding device music: name is its last path segment, path the directory path
 * without the leading slash, count the number of tracks in it. TrackLoader fills the fields
 * directly.
 */
@Keep
class Folder : Serializable {
    @JvmField
    var name: String? = null

    @JvmField
    var path: String? = null

    @JvmField
    var count: Int = 0
}
