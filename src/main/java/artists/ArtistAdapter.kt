/*
 * Shows artists in a RecyclerView: setItems replaces the adapter's own list and redraws, and each
 * bind fills one row from the artist at that position. The row button gets a
 * MultiActionClickListener holding this adapter, the artist and kind 2. Art is loaded with Glide
 * tied to fragment, whose strings also format the track count.
 */
package artists

import adapters.MultiActionClickListener
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.slide.ui.select_music.model.MusicItem
import com.slideshow.photomusic.videomaker.R

/**
 * The device's artists (TrackLoader.artists): name, number of tracks and album art. A row opens the
 * artist's tracks through the merged handler MultiActionClickListener kind 2, which reads fragment.
 */
class ArtistAdapter(val fragment: Fragment) : RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder>() {

    /**
     * Filled by copying in setItems, so later changes to the caller's list don't show until
     * setItems is called again.
     */
    private val artists = ArrayList<MusicItem>()

    fun setItems(items: List<MusicItem>) {
        artists.clear()
        artists.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = artists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtistViewHolder =
        ArtistViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_artist, parent, false))

    override fun onBindViewHolder(holder: ArtistViewHolder, position: Int) {
        val artist = artists[position]
        holder.nameText.text = artist.name
        holder.button.setOnClickListener(MultiActionClickListener(this, artist, 2))
        holder.countText.text = fragment.getString(R.string.song_number_format, artist.trackCount)
        // TextUtils.isEmpty is true for null or empty art; the else branch resets the icon so that
        // a recycled row does not keep the previous artist's picture.
        if (!TextUtils.isEmpty(artist.art)) {
            Glide.with(fragment).load(artist.art).placeholder(R.drawable.ic_audio_album).into(holder.artView)
        } else {
            holder.artView.setImageResource(R.drawable.ic_audio_album)
        }
    }

    class ArtistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val artView: ImageView = view.findViewById(R.id.iv_artist)
        val nameText: TextView = view.findViewById(R.id.tv_artist_name)
        val countText: TextView = view.findViewById(R.id.tv_artist_count)
        val button: View = view.findViewById(R.id.btn_artist)
    }
}
