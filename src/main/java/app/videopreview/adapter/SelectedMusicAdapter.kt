/*
 * Lists the tracks in musics, showing a title, an mm:ss duration and a playing indicator on the
 * row at the player's current index. Built-in tracks take their title from a string resource, and
 * fall back to MusicDefaults.nameFor if that lookup throws. Other tracks use the title of their
 * track. The delete button passes the row's position to MusicRemoveListener, which reaches the
 * activity through preview.
 */
package app.videopreview.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.video.video_preview.BaseVideoActivity
import com.slideshow.photomusic.videomaker.R
import music.MusicDefaults

class SelectedMusicAdapter(
    val preview: BaseVideoActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The delete listener removes player.cropMusics at the same position, so this list is assumed
     * to be in that list's order.
     */
    val musics = ArrayList<CropMusic>()

    class MusicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playingIcon: ImageView = view.findViewById(R.id.playing_state)
        val titleText: TextView = view.findViewById(R.id.tv_title)
        val durationText: TextView = view.findViewById(R.id.tv_duration)
        val deleteButton: View = view.findViewById(R.id.btn_delete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_selected_music, parent, false)
        return MusicViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MusicViewHolder
        val track = musics[position]
        var totalSeconds: Int
        val defaultMusic = track.defaultMusic
        if (defaultMusic != null) {
            try {
                holder.titleText.setText(defaultMusic.nameRes)
            } catch (ex: Exception) {
                holder.titleText.text = MusicDefaults.nameFor(defaultMusic.id)
            }
            // Duration is in milliseconds and is cut down to whole seconds.
            totalSeconds = defaultMusic.duration / 1000
        } else {
            holder.titleText.text = track.track!!.title
            // If a track has neither defaultMusic nor track, these accesses throw.
            totalSeconds = track.track!!.duration / 1000
        }
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        // Each part is written as tens digit then units digit. For example, 125 seconds gives
        // minutes 2 and seconds 5, shown as "02:05".
        holder.durationText.text = "${minutes / 10}${minutes % 10}:${seconds / 10}${seconds % 10}"
        val currentPosition = preview.previewState.player.currentIndex
        if (position == currentPosition) {
            holder.playingIcon.visibility = View.VISIBLE
            // A new drawable is fetched on every bind. When waveStatic is false it is started as
            // an animation; otherwise a still image is shown.
            if (!preview.previewState.waveStatic) {
                val drawable = ContextCompat.getDrawable(preview, R.drawable.ic_wave) as AnimationDrawable
                holder.playingIcon.setImageDrawable(drawable)
                drawable.start()
            } else {
                holder.playingIcon.setImageResource(R.drawable.ic_wave1)
            }
        } else {
            // INVISIBLE keeps the icon's space, so titles line up across rows.
            holder.playingIcon.visibility = View.INVISIBLE
        }
        // The position is fixed at bind time. Rows must be rebound after a removal, or later rows
        // delete the wrong index.
        holder.deleteButton.setOnClickListener(MusicRemoveListener(this, position))
    }
    
    override fun getItemCount() = musics.size
}
