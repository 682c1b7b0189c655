/*
 * Handles a click in one of four ways, chosen by the action code: opening a promoted app, picking
 * a track from a list, picking an audio file, or choosing an emoji behind a VIP check. The meaning
 * of target and data depends on the action, and each branch casts them to the types it expects, so
 * a listener built with mismatched values throws ClassCastException on click. For a local audio
 * file, the path goes through a cursor (queried or built in memory) into a Track, which is then
 * passed to SelectMusicActivity.pickTrack.
 */
package app.ui.dialogs

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import app.model3.PromoItem
import app.music2.TrackLoader
import app.music.files.AudioFilesAdapter
import app.music.select.TrackAdapter
import adapters.EmojiAdapter
import dialogs.VipEmojiDialogFragment
import com.example.slide.ui.home.MainActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.AudioFile
import com.example.slide.ui.select_music.model.Track
import java.io.File
import java.util.zip.CRC32

class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
    @JvmField val data: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any code other than the three named cases, PICK_EMOJI included, takes the emoji branch.
        when(action) {
            INSTALL_PROMO -> {
                // If the fragment is detached, activity is null and the click does nothing.
                val fragment = target as PromoDialogFragment
                val dialogInfo = data as PromoItem
                (fragment.activity as MainActivity?)?.openPromoApp(dialogInfo)
            }
            PICK_MUSIC_AUDIO_ITEM -> {
                (target as TrackAdapter).activity.pickTrack(data as Track)
            }
            PICK_MUSIC_AUDIO_FILE_ITEM -> {
                // In this branch the roles swap: target is the file item and data is its adapter.
                val item = target as AudioFile
                val adapter = data as AudioFilesAdapter

                val pickPath = item.url
                val fragment = adapter.fragment
                // Remote items go to the fragment as a URL and never become a Track here.
                if (item.isRemote) {
                    fragment.openUrl(pickPath)
                } else {
                    val context = fragment.requireContext()
                    val file = File(pickPath)
                    val uri: Uri? = Uri.fromFile(file)
                    // The fallback Track uses the absolute path's hashCode as its id and the file
                    // name as its title; the same fallback runs later when no cursor row is read.
                    var track: Track?
                    if (uri == null) {
                        track = Track(file.absolutePath.hashCode(), file.absolutePath)
                        track.title = file.name
                    } else {
                        // The column order fixes the array indexes used below: _id 0, title 1,
                        // artist 2, album 3, album_id 4, year 5, track 6, _data 7, duration 8.
                        val projection = arrayOf(
                            "_id", "title", "artist", "album", "album_id", "year", "track", "_data", "duration"
                        )
                        track = null
                        // A query is only tried for content URIs, and a SecurityException yields
                        // no cursor instead of failing the click.
                        var cursor: Cursor? = if (uri.scheme == "content") {
                            try {
                                context.contentResolver.query(uri, projection, null, null, null)
                            } catch (e: SecurityException) {
                                null
                            }
                        } else {
                            null
                        }
                        // For file URIs the cursor is a one-row MatrixCursor built from the file's
                        // embedded tags.
                        if (uri.scheme == "file" && uri.path != null) {
                            val path = uri.path!!
                            // Local files are described by a single row built from their own metadata
                            val matrixCursor = MatrixCursor(projection)
                            cursor = matrixCursor
                            val retriever = MediaMetadataRetriever()
                            // A failed setDataSource is ignored, and the metadata reads still run.
                            try {
                                retriever.setDataSource(path)
                            } catch (e: Exception) {
                            }
                            val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
                            val albumName = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                            val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            retriever.release()
                            // A row is added only when a duration was found; otherwise the cursor
                            // stays empty and the fallback Track is used.
                            if (duration != null) {
                                // Negative id derived from the path's checksum
                                val crc = CRC32()
                                crc.update(path.toByteArray(Charsets.UTF_8))
                                // CRC32 values lie in 0..4294967295, so the id falls in
                                // -2..-4294967297; a checksum of 10 gives -12. Missing tags become
                                // a null title, an empty artist and album, and 0 for album_id,
                                // year, track and duration.
                                val row = arrayOf<Any?>((crc.value + 2) * -1, null, "", "", 0, 0, 0, path, 0)
                                if (title != null) {
                                    row[1] = title
                                }
                                if (artist != null) {
                                    row[2] = artist
                                }
                                if (albumName != null) {
                                    row[3] = albumName
                                }
                                // The duration is parsed as base 10, so "215000" becomes 215000L.
                                row[8] = duration.toLong(10)
                                matrixCursor.addRow(row)
                            }
                        }
                        if (cursor != null) {
                            // Only the first row is read; an empty cursor leaves track null.
                            if (cursor.moveToNext()) {
                                track = Track(
                                    cursor.getInt(cursor.getColumnIndex("_id")),
                                    cursor.getString(cursor.getColumnIndex("_data"))
                                )
                                track.title = cursor.getString(cursor.getColumnIndex("title"))
                                track.artist = cursor.getString(cursor.getColumnIndex("artist"))
                                track.album = cursor.getString(cursor.getColumnIndex("album"))
                                track.albumId = cursor.getLong(cursor.getColumnIndex("album_id"))
                                track.duration = cursor.getInt(cursor.getColumnIndex("duration"))
                                // Album art comes from the first album whose id equals albumId;
                                // with a null or empty list, or no match, it stays null. A
                                // file-built row has album_id 0, so it only gets art from an album
                                // with id 0.
                                val albums = TrackLoader.getInstance().albums
                                var albumArt: String? = null
                                if (albums != null && albums.size != 0) {
                                    for (i in 0 until albums.size) {
                                        val albumItem = albums[i]
                                        if (albumItem.id == track.albumId) {
                                            albumArt = albumItem.art
                                            break
                                        }
                                    }
                                }
                                track.albumArt = albumArt
                            }
                            cursor.close()
                        }
                        if (track == null) {
                            track = Track(file.absolutePath.hashCode(), file.absolutePath)
                            track.title = file.name
                        }
                    }
                    (fragment.requireActivity() as SelectMusicActivity).pickTrack(track)
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val adapter = target as EmojiAdapter
                val emoji = data as String

                // When the emoji source is not enabled, every emoji is allowed without reading
                // preferences.
                val isVip = if (adapter.emojiSource.enabled) {
                    val sharedPref =
                        adapter.activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                    // Any one of the three flags grants access; otherwise the start time stored
                    // under vip_trail decides. A start 30 minutes ago gives 1800000 < 3600000 and
                    // passes, while the default 0 puts the difference far above an hour and fails.
                    if (sharedPref.getBoolean("key_vip", false)
                        || sharedPref.getBoolean("vip_monthly", false)
                        || sharedPref.getBoolean("vip_yearly", false)
                    ) {
                        true
                    } else {
                        // One hour trial
                        System.currentTimeMillis() - sharedPref.getLong("vip_trail", 0L) < 3600000L
                    }
                } else {
                    true
                }

                // A denied click opens the VIP dialog instead of reporting the emoji.
                if (isVip.not()) {
                    VipEmojiDialogFragment().show(adapter.activity.supportFragmentManager, "VipEmojiDialogFragment")
                } else {
                    adapter.iOnItemClicked.onEmojiClicked(emoji)
                }
            }
        }
    }

    /**
     * These are the codes for the action field; onClick matches only the first three by name.
     */
    companion object {
        const val INSTALL_PROMO = 0
        const val PICK_MUSIC_AUDIO_ITEM = 1
        const val PICK_MUSIC_AUDIO_FILE_ITEM = 2
        const val PICK_EMOJI = 3
    }
}
