package app.studio

/**
 * Base of the EventBus events about exported videos; VideoListFragment subscribes to it.
 */
open class VideoEvent
