package app.model2

/**
 * Posted on the EventBus whenever the editor's music playlist changes (a track starts, is added or
 * removed, or the player is released), so the screens showing the playlist redraw it.
 */
class PlaybackEvent
