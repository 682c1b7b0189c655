/*
 * Shows the tracks held by the TrackLoader singleton in a RecyclerView, with title, artist and an
 * mm:ss duration in each row. It gives the first letter of each title as the fast-scroll section
 * label. Each row's card gets a SwapClickListener built from this adapter, the track and 2.
 */
package solnelor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.music2.TrackLoader
import app.select.image.SwapClickListener
import com.example.slide.ui.select_music.SelectMusicActivity
import com.l4digital.fastscroll.FastScroller
import com.slideshow.photomusic.videomaker.R
import java.util.Locale

class TrackAdapter(val activity: SelectMusicActivity) : RecyclerView.Adapter<TrackAdapter.TrackViewHolder>(), FastScroller.SectionIndexer {
    /**
     * Read once when the adapter is built; item count, binding and section labels all index into
     * this list.
     */
    private val tracks = TrackLoader.getInstance().musicTracks

    /**
     * A title that is null or empty throws here.
     */
    override fun getSectionText(position: Int): String =
            tracks[position].title!!.substring(0, 1).uppercase(Locale.getDefault())

    override fun getItemCount() = tracks.size

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]
        holder.titleView.text = track.title
        holder.artistView.text = track.artist
        // Duration is in milliseconds and the remainder is dropped: 125500 gives 125 s, so m=2,
        // s=5 and the label is "02:05".
        val duration = track.duration / 1000
        val s = duration % 60
        val m = duration / 60
        holder.durationView.text =
                "${m / 10}${m % 10}:${s / 10}${s % 10}"

        // The listener is set again on every bind, so a recycled card acts on its current track.
        holder.trackCard.setOnClickListener(SwapClickListener(this, track, 2))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val itemView =
                LayoutInflater.from(activity).inflate(R.layout.item_audio_track, parent, false)
        return TrackViewHolder(itemView)
    }


    class TrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val artistView: TextView = view.findViewById(R.id.artist)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
        val trackCard:CardView = view.findViewById(R.id.trackLayout)
    }
}
