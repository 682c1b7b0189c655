/*
 * Passes the sticker captured at bind time to the adapter's onRemove callback when clicked.
 */
package app.videopreview.adapter

import android.view.View
import sticker.StickerItem

class StickerRemoveListener(
    val adapter: StickerAdapter,
    val sticker: StickerItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onRemove.invoke(sticker)
    }
}
