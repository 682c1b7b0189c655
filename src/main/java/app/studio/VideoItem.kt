package app.studio

import java.io.Serializable

/**
 * An exported video as listed from MediaStore: file path, title, MediaStore _ID and duration in
 * milliseconds. Path and name change when the video is renamed. Serializable, so it travels in
 * the "extra_video" Intent extra and in events.
 */
data class VideoItem(
    var path: String,
    var name: String,
    val id: Long,
    val duration: Long,
) : Serializable
