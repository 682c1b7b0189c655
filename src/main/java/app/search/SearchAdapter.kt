/*
 * Lists music tracks in a RecyclerView and filters them by a query that ignores accents and case.
 * refreshTracks copies the TrackLoader singleton's tracks into both the shown list and a master
 * list. Each filter pass searches the master list and replaces the shown list with the matches.
 * After every pass the adapter is notified and a callback reports whether anything matched, so the
 * screen can switch between the list and an empty-state view.
 */
package app.search

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music2.TrackLoader
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

class SearchAdapter(
    val onTrackClick: (Track) -> Unit,
    private val onResultsFound: () -> Unit,  // Callback khi có kết quả
    private val onNoResults: () -> Unit      // Callback khi không có kết quả
) : RecyclerView.Adapter<SearchAdapter.TrackViewHolder>(), Filterable {

    /**
     * List bound to rows; publishResults replaces this reference instead of copying into it.
     */
    var tracks: ArrayList<Track> = ArrayList()
    /**
     * Unfiltered source for every search, refilled only by refreshTracks.
     */
    private val allTracks: ArrayList<Track> = ArrayList()

    init {
        // Loads tracks during construction, so TrackLoader must already hold its list for the
        // first display to be filled.
        refreshTracks()
    }

    class TrackViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val artistView: TextView = view.findViewById(R.id.artist)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
    }

    // Strips diacritics and upper-cases so matching ignores accents and case
    private fun normalizeForSearch(text: String): String {
        // NFD splits an accented letter into its base letter plus combining marks, which the
        // pattern then deletes; for example "É" becomes "E" before upper-casing.
        val normalized = Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        return pattern.matcher(normalized).replaceAll("").uppercase(Locale.getDefault())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_audio_track, parent, false)
        return TrackViewHolder(view)
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = tracks[position]
        holder.titleView.text = track.title
        holder.artistView.text = track.artist
        val duration = track.duration
        // Duration is in milliseconds: 125000 gives 125 seconds, that is 2 minutes and 5 seconds,
        // shown as "02:05" by the digit padding below.
        val durationInSeconds = duration / 1000
        val seconds = durationInSeconds % 60
        val minutes = durationInSeconds / 60
        val formattedDuration = StringBuilder().run {
            append(minutes / 10)
            append(minutes % 10)
            append(':')
            append(seconds / 10)
            append(seconds % 10)
            toString()
        }
        holder.durationView.text = formattedDuration
        holder.itemView.setOnClickListener { onTrackClick(track) }
    }

    override fun getItemCount(): Int = tracks.size


    @SuppressLint("NotifyDataSetChanged")
    fun refreshTracks() {
        tracks.clear()
        tracks.addAll(TrackLoader.getInstance().musicTracks)
        allTracks.clear()
        allTracks.addAll(TrackLoader.getInstance().musicTracks)
        notifyDataSetChanged()
    }

    inner class TrackFilter : Filter() {
        /**
         * Android runs this on a worker thread; an empty query returns the whole master list,
         * otherwise a track matches when its normalized title or artist contains the normalized
         * query, so "ca" matches "Cá".
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val results = FilterResults()
            try {
                if (TextUtils.isEmpty(charSequence)) {
                    results.count = allTracks.size
                    results.values = allTracks
                } else {
                    val filteredList: ArrayList<Track> = ArrayList()
                    val query = normalizeForSearch(charSequence.toString())
                    for (track in allTracks) {
                        val normalizedTitle = normalizeForSearch(track.title ?: "")
                        val normalizedArtist = normalizeForSearch(track.artist ?: "")
                        if (normalizedTitle.contains(query) || normalizedArtist.contains(query)) {
                            filteredList.add(track)
                        }
                    }
                    results.count = filteredList.size
                    results.values = filteredList
                }
            } catch (e: Exception) {
                // On failure the results keep a zero count and no values, and the error is only
                // logged.
                Log.d("SearchAdapter", "performFiltering: ${e.message}")
            }
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            try {
                results?.let {
                    // Runs on the main thread; if filtering failed, values is null, the cast
                    // throws, and the catch below leaves the current list unchanged.
                    tracks = it.values as java.util.ArrayList<Track>
                    // Every result notifies the adapter; an empty one also calls onNoResults.
                    if (tracks.isNotEmpty()) {
                        notifyDataSetChanged()
                        onResultsFound()
                    } else {
                        notifyDataSetChanged()
                        onNoResults()
                    }
                }
            } catch (e: Exception) {
                Log.d("SearchAdapter", "publishResults: ${e.message}")
            }
        }
    }

    override fun getFilter(): Filter {
        // A new filter object is created on each call; every one reads the same allTracks.
        return TrackFilter()
    }
}
