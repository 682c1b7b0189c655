/*
 * Signals that a video was deleted; VideoListFragment reloads its list when it receives one.
 */
package app.studio

data class VideoDeletedEvent(val video: VideoItem) : VideoEvent()
