/*
 * Lists DefaultMusic tracks in a RecyclerView, each row showing a track name and a two-part
 * duration. Rows are inflated from item_audio_track, and their views are looked up once in
 * TrackViewHolder. Binding takes the name from the track's string resource first, then falls back
 * to MusicDefaults by id. Each tap goes through a TrackClickListener with type 0, which hands the
 * track back to onTrackSelected.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.music_engine.DefaultMusic
import music.MusicDefaults
import com.slideshow.photomusic.videomaker.R

class MusicTrackAdapter(
    private val tracks: ArrayList<DefaultMusic>,
    private val context: Context,
    val onTrackSelected: (DefaultMusic) -> Unit
) :
    RecyclerView.Adapter<MusicTrackAdapter.TrackViewHolder>() {

    override fun getItemCount(): Int = tracks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_audio_track, parent, false)
        return TrackViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]
        try {
            // If setting the resource name throws, the name is looked up by track id instead; a
            // second failure is only logged and leaves the row's earlier text.
            holder.titleView.setText(track.nameRes)
        } catch (ignored: Exception) {
            try {
                holder.titleView.setText(MusicDefaults.nameFor(track.id))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }



        // Duration is in milliseconds: 187500 becomes 187 s, so 3 min and 7 s, shown as "03:07".
        // Minutes over 99 give three digits.
        val durationInSeconds = track.duration / 1000
        val minutes = durationInSeconds / 60
        val seconds = durationInSeconds % 60

        // Two digits each for minutes and seconds, e.g. "03:07"
        val formattedDuration = "" + minutes / 10 + minutes % 10 +
                ":" +
                seconds / 10 + seconds % 10
        holder.durationView.setText(formattedDuration)

        // Type 0 makes the listener cast back to this adapter and to DefaultMusic.
        holder.itemView.setOnClickListener(
            TrackClickListener(
                this,
                track,
                0
            )
        )

    }

    class TrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView = view.findViewById<TextView>(R.id.title)
        val artistView = view.findViewById<TextView>(R.id.artist)
        val durationView = view. findViewById<TextView>(R.id.tv_duration)

    }
}
