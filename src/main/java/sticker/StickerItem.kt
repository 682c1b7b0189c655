package sticker

import java.io.Serializable

/**
 * A sticker or a text placed over the video. imageUrl is the picture drawn: the sticker image, or
 * for a text the file the text was rendered into. It shows from startTime to endTime (ms of the
 * video) at (x, y) of the preview; x and y below 0 mean "centred".
 */
class StickerItem(
    val id: Int,
    var imageUrl: String,
    var startTime: Int,
    var endTime: Int,
    val isText: Boolean = false,
    var text: String? = null,
    var x: Int = -1,
    var y: Int = -1,
) : Serializable {

    companion object {
        private var lastId = 0

        /** A new id, distinct from every id handed out before in this run. */
        fun nextId(): Int = ++lastId
    }
}
