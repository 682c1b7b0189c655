package com.example.slide.ui.video.video_export

/**
 * The state of the running export, shared by the service and the export screen.
 */
object ExportController {
    val exportState = ExportState()
}

/**
 * progress: the last whole percent reported (0..100); exporting: an export is running.
 */
class ExportState {
    var progress: Int = 0
    var exporting: Boolean = false
}
