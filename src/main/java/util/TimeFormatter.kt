package util

import com.example.slide.ui.select_music.model.Track
import java.util.Locale

/**
 * Formats durations, and orders tracks by path so that each folder's tracks are adjacent.
 */
class TimeFormatter : Comparator<Track> {
    override fun compare(lhs: Track, rhs: Track): Int = lhs.url.compareTo(rhs.url)

    companion object {
        /** Milliseconds as m:ss, or h:mm:ss from one hour. */
        @JvmStatic
        fun formatTime(millis: Int): String {
            val totalSeconds = millis / 1000
            val hours = totalSeconds / 3600
            val minutes = totalSeconds % 3600 / 60
            val seconds = totalSeconds % 60
            return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
            else String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
