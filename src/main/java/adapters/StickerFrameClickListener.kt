/*
 * Selects an emoji category or a video frame when its row is tapped, depending on type, and
 * ignores taps on the row already selected.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.video.video_preview.model.VideoFrame
import app.videopreview.adapter.FrameAdapter
import app.model.EmojiCategory

class StickerFrameClickListener(
    val position: Int,
    val type: Int,
    val owner: RecyclerView.Adapter<*>,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        // type 0 means a StickerAdapter with an EmojiCategory payload; any other value means a
        // FrameAdapter with a VideoFrame.
        when (type) {
            0 -> {
                val adapter = owner as EmojiCategoryAdapter
                val stickerLink = payload as EmojiCategory
                val position = position

                if (adapter.selectedPosition != position) {
                    // With a safe call, the selection still updates when no listener is set. The
                    // listener runs before selectedPosition changes, so it still sees the old
                    // selection.
                    adapter.listener?.onCategorySelected(stickerLink)
                    adapter.selectedPosition = position
                    adapter.notifyDataSetChanged()
                }

            }

            else -> {
                val adapter = owner as FrameAdapter
                val item = payload as VideoFrame
                val position = this.position
                if (adapter.selectedIndex != position) {
                    // Unlike the category branch, the index is updated before onFrameSelected, so
                    // the activity sees the new index.
                    adapter.selectedIndex = position
                    adapter.activity.onFrameSelected(item, position)
                    adapter.notifyDataSetChanged()
                }

            }

        }
    }
}
