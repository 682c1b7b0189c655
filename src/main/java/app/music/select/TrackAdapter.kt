/*
 * Feeds Track rows to a RecyclerView in SelectMusicActivity. setTracks fills the adapter's list
 * and redraws it; onCreateViewHolder inflates item_audio_track, and onBindViewHolder writes title,
 * artist and duration and gives the card an ActionClickListener carrying PICK_MUSIC_AUDIO_ITEM and
 * that row's track.
 */
package app.music.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialogs.ActionClickListener
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R

class TrackAdapter(val activity: SelectMusicActivity) :
    RecyclerView.Adapter<TrackAdapter.TrackViewHolder>() {
    /**
     * The adapter's own list; setTracks copies into it, so later changes to the caller's list
     * don't show until setTracks is called again.
     */
    private val tracks = ArrayList<Track>()
    class TrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val artistView: TextView = itemView.findViewById(R.id.artist)
        val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        val trackLayout: CardView = itemView.findViewById(R.id.trackLayout)
    }

    override fun getItemCount(): Int {
        return tracks.size
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        var current = tracks[position]
        with(holder) {
            titleView.text = current.title
            artistView.text = current.artist
            // Duration is in milliseconds: 125000 ms gives 125 s, min 2 and sec 5, shown as
            // "02:05"; 100 minutes shows as "100:00" because only the last digit of min is split
            // off.
            current.duration?.let {
                val seconds = it / 1000
                val sec = seconds % 60
                val min = seconds / 60
                // mm:ss, each part written as two digits
                holder.durationView.text =
                    "" + min / 10 + min % 10 + ":" + sec / 10 + sec % 10
            }

            trackLayout.setOnClickListener(
                ActionClickListener(
                    this@TrackAdapter,
                    ActionClickListener.PICK_MUSIC_AUDIO_ITEM,
                    current
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        return TrackViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.item_audio_track, parent, false)
        )
    }

    /**
     * Replaces every row, then notifyDataSetChanged redraws the whole list rather than single
     * items.
     */
    fun setTracks(tracks: ArrayList<Track>) {
        this.tracks.clear()
        this.tracks.addAll(tracks)
        notifyDataSetChanged()
    }
}
