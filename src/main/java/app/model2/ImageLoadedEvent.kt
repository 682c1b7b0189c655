package app.model2

/**
 * Posted by the photo editor once the photo is loaded, so open tools rebuild their previews.
 */
class ImageLoadedEvent
