package app.editor

import com.example.slide.ui.edit_image.framework.PhotoEditorView

/**
 * Adds a sticker to the middle of the editor once it is laid out (posted to the view).
 */
class AddItemRunnable(
    private val photoEditorView: PhotoEditorView,
    private val sticker: DrawableSticker,
) : Runnable {
    override fun run() {
        photoEditorView.addFloatingItem(sticker, PhotoEditorView.CENTER)
    }
}
