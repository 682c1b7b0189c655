package event

/**
 * Posted when the encoder could not write the video.
 */
class ExportFailEvent
