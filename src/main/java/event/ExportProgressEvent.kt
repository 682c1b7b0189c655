package event

/**
 * Posted while a video is exported, once per whole percent (0..100).
 */
class ExportProgressEvent(val progress: Int)
