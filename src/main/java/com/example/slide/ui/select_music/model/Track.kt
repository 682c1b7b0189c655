package com.example.slide.ui.select_music.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A device audio track. url is the file path; duration is in milliseconds. MediaStore may leave
 * title, artist and album empty, so they are nullable. Serializable, so it can travel in an Intent
 * extra or a Bundle ("track").
 *
 * As part of a draft its id, url, title and duration are read back (see MediaJsonParser).
 */
@Keep
class Track(
    val id: Int = 0,
    var url: String = "",
) : Serializable {
    var title: String? = null
    var artist: String? = null
    var album: String? = null
    var albumId: Long = 0
    var dateAdded: Long = 0
    var duration: Int = 0
    var artistId: Int = 0
    var isMusic: Boolean = false
    var albumArt: String? = null

    override fun toString(): String {
        return "Track(id=$id, url=$url, title=$title, artist=$artist, album=$album, " +
            "albumId=$albumId, duration=$duration, isMusic=$isMusic)"
    }
}
