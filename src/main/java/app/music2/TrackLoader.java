/*
 * Scans the device's MediaStore audio library and keeps the results in memory as lists of albums,
 * all tracks, music-only tracks, artists and folders. scan() runs the loaders in a fixed order:
 * albums first, because track loading links each track to its album and drops albums with no
 * tracks, then artists, who are matched against the remaining albums, and finally folders, which
 * are built from the track list. The state field records progress, and EventBus posts start and
 * finish events around the scan. The getTracksBy methods filter the cached track list into new
 * lists.
 */
package app.music2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.audio.AudioFormats;

import com.example.slide.ui.select_music.model.Album;
import com.example.slide.ui.select_music.model.Folder;
import com.example.slide.ui.select_music.model.MusicItem;
import com.example.slide.ui.select_music.model.Track;
import com.slideshow.photomusic.videomaker.R;

import util.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import scan.ScanFinishedEvent;
import scan.ScanStartedEvent;

import java.util.Arrays;

public final class TrackLoader {

    /**
     * getInstance only reads this field, and nothing in this class assigns it.
     */
    public static TrackLoader instance;
    // 0 idle, 1 scanning, 2 finished, 3 permission denied
    public int state = 0;
    public final Context context;
    public final ArrayList<Album> albums = new ArrayList<>();
    public final ArrayList<Track> tracks = new ArrayList<>();
    /**
     * The subset of tracks whose MediaStore is_music value is 1; the same Track objects also
     * appear in tracks.
     */
    public final ArrayList<Track> musicTracks = new ArrayList<>();
    public final ArrayList<Folder> folders = new ArrayList<>();
    /**
     * One entry per artist, holding the name, the MediaStore track count and the art taken from
     * the albums.
     */
    public final ArrayList<MusicItem> artists = new ArrayList<>();

    public TrackLoader(Context context) {
        this.context = context;
    }

    public synchronized static TrackLoader getInstance() {
        return instance;
    }

    /**
     * Linear scan of the cached tracks, so the results keep the title order that loadTracks
     * queried them in.
     */
    public final ArrayList<Track> getTracksByAlbum(long albumId) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (Track track : this.tracks) {
            if (track.getAlbumId() == albumId) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    public final ArrayList<Track> getTracksByArtist(String artist) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (Track track : this.tracks) {
            // The artist match ignores case and skips tracks with a null artist; the artist
            // argument itself must not be null.
            if (track.getArtist() != null && track.getArtist().toLowerCase().equals(artist.toLowerCase())) {
                tracks.add(track);
            }
        }
        // Collections.sort is stable, so tracks on the same album stay in title order after
        // grouping by album.
        Collections.sort(tracks, new AlbumComparator());
        return tracks;
    }

    public final ArrayList<Track> getTracksByFolder(String folderPath) {
        ArrayList<Track> tracks = new ArrayList<>();
        for (Track s : this.tracks) {
            String url = s.getUrl();
            // The stored path loses its first character and everything from its last slash, so
            // "/storage/music/a.mp3" gives "storage/music"; this matches the folder.path values
            // that buildFolders produces.
            if (url.substring(1, url.lastIndexOf("/")).equals(folderPath)) {
                tracks.add(s);
            }
        }

        return tracks;
    }

    public final void scan() {
        // A running or finished scan is not repeated, but state 3 (permission denied) allows
        // scan() to be called again.
        if (this.state == 2 || this.state == 1) {
            return;
        }

        this.state = 1;

        EventBus.getDefault().post(new ScanStartedEvent());
        Uri externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = this.context.getContentResolver();
        try {
            // The order matters: loadTracks and loadArtists both read the albums list that
            // loadAlbums fills.
            loadAlbums(cr);
            loadTracks(cr, externalContentUri);
            loadArtists(cr);
            buildFolders();
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.d("devusertest", "e"+e.getMessage());
            this.state = 3;
            return;
        } catch (Exception e) {
            Log.d("devusertest", "e2"+e.getMessage());
            e.printStackTrace();
        }
        this.state = 2;
        EventBus.getDefault().post(new ScanFinishedEvent());
    }

    public final void loadAlbums(ContentResolver cr) {
        this.albums.clear();
        // Numbers albums that have no name: the first becomes "unknown album[1]", the next "[2]",
        // in cursor order (using the localized unknown_album text).
        int nextUnnamedAlbum = 1;
        Cursor cursor = cr.query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "artist", "album", "album_art", "numsongs"}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            long albumId;
            String albumName;
            int trackCount;
            String albumArt;
            String artist;
            do {
                albumId = cursor.getLong(cursor.getColumnIndex("_id"));
                Log.d("devuserid", "songid"+albumId);
                albumName = cursor.getString(cursor.getColumnIndex("album"));
                if (TextUtils.isEmpty(albumName)) {
                    nextUnnamedAlbum++;
                    albumName = context.getString(R.string.unknown_album) + "[" + (nextUnnamedAlbum - 1) + "]";
                }
                trackCount = cursor.getInt(cursor.getColumnIndex("numsongs"));
                albumArt = cursor.getString(cursor.getColumnIndex("album_art"));
                artist = cursor.getString(cursor.getColumnIndex("artist"));
                // The album is created without a track count; loadTracks adds the count later as
                // it links tracks to albums.
                this.albums.add(new Album(albumId, albumName, albumArt, artist));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public final void loadArtists(ContentResolver cr) {
        this.artists.clear();
        String[] columns = new String[]{"_id", "artist", "number_of_tracks", "number_of_albums"};
        String orderBy = "artist ASC";
        // Artists come back sorted by name, so artists keeps alphabetical order.
        Cursor cursor = cr.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String artistName = cursor.getString(cursor.getColumnIndex("artist"));
                int trackCount = cursor.getInt(cursor.getColumnIndex("number_of_tracks"));
                // Each artist scans every album, so the work grows as artists times albums.
                Iterator iterator = this.albums.iterator();
                String albumArt = "";
                boolean exists = false;
                // Only artists with a loaded album are kept; the art comes from their last album that has one
                while (iterator.hasNext()) {
                    Album album = (Album) iterator.next();
                    if (album.artist != null && album.artist.equals(artistName)) {
                        exists = true;
                        if (!TextUtils.isEmpty(album.art)) {
                            albumArt = album.art;
                        }
                    }
                }
                if (exists) {
                    this.artists.add(new MusicItem(artistName, trackCount, albumArt));
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    public final void buildFolders() {
        ArrayList allTracks = new ArrayList();
        allTracks.addAll(this.tracks);

        if (allTracks.size() != 0) {
            Track[] indexedTracks = new Track[allTracks.size()];
            allTracks.toArray(indexedTracks);
            // TimeFormatter serves here as the comparator that decides which tracks sit next to
            // each other, and only neighbours are merged below.
            Arrays.sort(indexedTracks, 0, allTracks.size(), new TimeFormatter());
            allTracks.clear();
            Collections.addAll(allTracks, indexedTracks);
        }

        String oldPath = "";
        int i = -1;
        this.folders.clear();

        // Consecutive tracks of the sorted list that share a parent directory form one folder
        for (int k = 0; k < allTracks.size(); ++k) {
            Track track = (Track) allTracks.get(k);
            File f = new File(track.getUrl());
            String filePath = f.getPath();
            if (filePath != null) {
                // For "/storage/music/a.mp3" the name starts at index 15, so substring(1, 14)
                // gives "storage/music", in the same form as getTracksByFolder.
                String newPath = filePath.substring(1, filePath.lastIndexOf(f.getName()) - 1);
                if (newPath != null) {
                    // Paths are compared without regard to case, so "Music" and "music" count as
                    // one folder.
                    if (!oldPath.equalsIgnoreCase(newPath)) {
                        Folder folder = new Folder();
                        // For "storage/music" the name is "music"; when there is no slash,
                        // lastIndexOf gives -1 and the name is the whole path.
                        int nameStart = newPath.lastIndexOf("/") + 1;
                        if (nameStart < 0) {
                            nameStart = 0;
                        }

                        folder.name = newPath.substring(nameStart, newPath.length());
                        folder.path = newPath;
                        ++folder.count;
                        this.folders.add(folder);
                        oldPath = newPath;
                        // i always indexes the folder added last, which is the one the else branch
                        // adds to.
                        ++i;
                    } else {
                        // The same directory as the track before, so that folder's count goes up
                        // by one.
                        ++this.folders.get(i).count;
                    }
                }
            }
        }

    }

    public final void loadTracks(ContentResolver cr, Uri musicUri) {
        // MediaStore durations are in milliseconds, so clips of one second or less are skipped;
        // rows come back in title order.
        String selection = "duration>1000";
        String orderBy = "title ASC";
        Cursor cursor = cr.query(musicUri, new String[]{"_id", "title", "album", "album_id", "artist", "_data", "date_added", "duration", "artist_id", "is_music"}, selection, null, orderBy);
        this.tracks.clear();
        this.musicTracks.clear();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String url = cursor.getString(cursor.getColumnIndex("_data"));
                // A path needs a slash and at least two characters, because buildFolders and
                // getTracksByFolder take substrings that start at index 1 and end at the last
                // slash.
                if (url != null && url.contains("/") && url.length() >= 2) {
                    int dot = url.lastIndexOf(".");
                    // The extension keeps its dot and is lowercased before the lookup, so
                    // "song.MP3" is checked as ".mp3" and a path with no dot is skipped.
                    String extension = dot >= 0 ? url.substring(dot) : "";
                    if (dot >= 0 && AudioFormats.supportedExtensions.contains(extension.toLowerCase())) {
                        int trackId = cursor.getInt(cursor.getColumnIndex("_id"));
                        Track s = new Track(trackId, url);
                        s.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        s.setAlbum(cursor.getString(cursor.getColumnIndex("album")));
                        s.setArtist(cursor.getString(cursor.getColumnIndex("artist")));
                        s.setAlbumId(cursor.getLong(cursor.getColumnIndex("album_id")));
                        s.setDateAdded(cursor.getLong(cursor.getColumnIndex("date_added")));
                        s.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                        s.setArtistId(cursor.getInt(cursor.getColumnIndex("artist_id")));
                        s.setMusic(cursor.getInt(cursor.getColumnIndex("is_music")) == 1);
                        // Each album with a matching id gives the track its art, is marked as
                        // having tracks and has its count raised by one.
                        Iterator iterator = this.albums.iterator();

                        while(iterator.hasNext()) {
                            Album album = (Album)iterator.next();
                            if (s.getAlbumId() == album.id) {
                                Log.d("devuserscan", album.name +": "+ s.getTitle() + "increase");
                                s.setAlbumArt(album.art);
                                album.hasTracks = true;
                                // The increment is made under the album's own lock, so other code
                                // that locks the same album sees a consistent count.
                                synchronized(album) {
                                    ++album.trackCount;
                                }
                            }
                        }
                        if (s.isMusic()) {
                            this.musicTracks.add(s);
                        }
                        this.tracks.add(s);
                        Log.d("devusertest", "song: "+s.toString());
                    }
                }
            } while (cursor.moveToNext());

            // Drop albums that ended up without any loaded track
            Iterator iterator = this.albums.iterator();

            // This pruning runs only when the query returned rows; a null or empty cursor leaves
            // every album in the list.
            while(iterator.hasNext()) {
                Album album = (Album)iterator.next();
                if (!album.hasTracks) {
                    iterator.remove();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
