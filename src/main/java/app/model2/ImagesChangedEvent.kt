package app.model2

/**
 * Posted when a scan of the device's images starts and when it ends (SelectActivity.scanState).
 */
class ImagesChangedEvent
