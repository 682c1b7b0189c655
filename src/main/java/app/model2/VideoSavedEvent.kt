package app.model2

import app.studio.VideoItem

/**
 * Posted when an exported video is saved: holds a read-only reference to it; the video itself stays mutable.
 */
class VideoSavedEvent(val video: VideoItem)
