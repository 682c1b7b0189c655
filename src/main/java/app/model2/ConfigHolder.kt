package app.model2

import app.studio.VideoItem

/**
 * Holds a read-only reference to a VideoItem; the video itself stays mutable.
 */
class ConfigHolder(val config: VideoItem)
