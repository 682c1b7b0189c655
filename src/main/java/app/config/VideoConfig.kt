package app.config

/**
 * Settings a new video starts with. [imageDuration]: how long each photo shows, in milliseconds.
 */
class VideoConfig {
    var imageDuration = 3000
}
