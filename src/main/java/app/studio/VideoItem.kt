package app.studio

import java.io.Serializable

/**
 * An exported video as listed from MediaStore: file path, title (file name without ".mp4"),
 * MediaStore id and duration in milliseconds. Serializable, so it travels as "extra_video".
 */
class VideoItem(var path: String, var name: String, val id: Long, val duration: Long) : Serializable
