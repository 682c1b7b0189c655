/*
 * Orders tracks by album name, so lists of tracks are grouped alphabetically by album.
 */
package app.music2;

import com.example.slide.ui.select_music.model.Track;

import java.util.Comparator;

public final class AlbumComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        int result = 0;
        Track lhsTrack = (Track)lhs;
        Track rhsTrack = (Track)rhs;
        // If either album is null the pair compares as equal (0), so those tracks keep their
        // relative order in a stable sort.
        if (lhsTrack.getAlbum() != null && rhsTrack.getAlbum() != null) {
            result = lhsTrack.getAlbum().compareTo(rhsTrack.getAlbum());
        }

        return result;
    }
}
