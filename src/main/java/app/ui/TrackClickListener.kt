/*
 * Routes a row tap to one of three adapters' callbacks, chosen by adapterType. Type 0 sends a
 * DefaultMusic to MusicTrackAdapter.onTrackSelected, and type 1 sends a Track to
 * SearchAdapter.onTrackClick. Any other value sends a StickerItem to StickerAdapter.onEdit. The
 * adapter and data must match the type, because the casts are unchecked and a mismatch throws
 * ClassCastException.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchAdapter
import app.videopreview.adapter.StickerAdapter
import sticker.StickerItem
import com.example.slide.music_engine.DefaultMusic
import com.example.slide.ui.select_music.model.Track
import java.io.Serializable

class TrackClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val data: Serializable,
    private val adapterType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (adapterType) {
            0 -> {
                val adapter0 = adapter as MusicTrackAdapter
                adapter0.onTrackSelected(data as DefaultMusic)
            }

            1 -> {
                val adapter1 = adapter as SearchAdapter
                adapter1.onTrackClick(data as Track)

            }

            else -> {
                val adapter2 = adapter as StickerAdapter
                adapter2.onEdit(data as StickerItem)
            }
        }
    }
}
