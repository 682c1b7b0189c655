package app.listener

/**
 * Told when the texts and stickers placed over the video change (one added, edited or removed).
 */
interface StickerChangeListener {
    fun onFloatingItemChangedEvent()
}
