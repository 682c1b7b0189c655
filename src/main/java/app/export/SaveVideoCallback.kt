/*
 * Receives progress, success and failure from a video export run by SavingVideoService and reports
 * each one through EventBus. Progress is clamped to 0–100 and posted only when the whole percent
 * changes. On success the finished video is registered in MediaStore, then read back to post a
 * VideoSavedEvent. From API 30 this is done by copying a temporary file into a new pending entry;
 * before that, a row is inserted or updated for the file on disk. Success and failure both clear
 * the shared exportState.exporting flag on the service's export controller.
 */
package app.export

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import callback.SaveListener
import com.example.slide.ui.video.video_export.SavingVideoService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import data.VideoDbHelper
import app.model2.VideoSavedEvent
import event.ExportFailEvent
import event.ExportProgressEvent
import app.studio.VideoItem
import org.greenrobot.eventbus.EventBus
import util.ExportPaths
import java.io.File
import java.io.FileInputStream

/*******
 * callback when the video finish editing
 */
class SaveVideoCallback(
    val filePath: String,
    val service: SavingVideoService, val displayName: String, val outputPath: String?
) : SaveListener {

    override fun onProgress(f: Float) {
        val exportState = service.exportController().exportState
        // f is truncated, so 42.9 becomes 42; values are then clamped, e.g. 104.7 becomes 100 and
        // -3.0 becomes 0.
        var currPercent = f.toInt()

        if (currPercent < 0) currPercent = 0
        if (currPercent > 100) currPercent = 100

        // Posting only on a change turns repeated callbacks within one percent, such as 42.1 then
        // 42.9, into a single event.
        if (currPercent != exportState.progress) {
            exportState.progress = currPercent
            EventBus.getDefault().post(ExportProgressEvent(exportState.progress))
        }
    }

    override fun onSuccess(): Boolean? {
        var insertId: Long
        val context = service
        // saveFilePath is set in both branches and is the DATA value the final lookup matches on.
        val saveFilePath: String

        if (Build.VERSION.SDK_INT >= 30) {
            // From API 30 the video is written through a content URI, and this path is used only
            // for the final lookup.
            saveFilePath = "${ExportPaths.outputVideoFolderPath}$displayName"

            // The exported video is expected at filesDir/video.mp4; its bytes are copied into the
            // new entry and the file is deleted afterwards.
            val pathTmpSave = service.filesDir.absolutePath + "/video.mp4"
            val videoCollection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Video.Media.RELATIVE_PATH, ExportPaths.relativeFolderPath)
                // IS_PENDING 1 hides the new entry from other apps until the copy finishes; it is
                // reset to 0 below.
                put(MediaStore.Video.Media.IS_PENDING, 1)
                put(MediaStore.Video.Media.ARTIST, "Example Works")
            }

            val uri: Uri? = service.contentResolver.insert(videoCollection, contentValues)

            if (uri != null && uri.lastPathSegment != null) {
                // The id is the last segment of the returned content URI, which is the MediaStore
                // row id.
                insertId = uri.lastPathSegment!!.toLong()
                val out = service.contentResolver.openOutputStream(uri)
                val f = File(pathTmpSave)
                val inStream = FileInputStream(f)

                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len: Int
                while (inStream.read(buf).also { len = it } > 0) {
                    out?.write(buf, 0, len)
                }
                out?.close()
                inStream.close()
                val db = VideoDbHelper.getInstance(service)
                Log.d("vidlogdata", "videoId id: $insertId")
                val values = ContentValues()
                // The new MediaStore id is also recorded in the VideoDbHelper table under
                // video_id.
                values.put("video_id", insertId)
                val database = db.writableDatabase
                db.database = database
                database.insert(db.tableName, null, values)
                database.close()

                contentValues.clear()
                // Clearing IS_PENDING only after the copy and the table insert makes the finished
                // video visible.
                contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                service.contentResolver.update(uri, contentValues, null, null)
                File(pathTmpSave).delete()
            }
        } else {
            val applicationContext: Context = context.applicationContext
            // Before API 30 the video is already at filePath and only needs to be registered.
            saveFilePath = filePath
            val file = File(saveFilePath)

            if (file.exists()) {
                // Set up MediaMetadataRetriever to extract metadata from recorded video
                val metaRetriever = MediaMetadataRetriever()
                var dur = 0L

                try {
                    metaRetriever.setDataSource(saveFilePath)
                    // A failed read or a missing duration leaves dur at 0, and then nothing is
                    // registered for this file.
                    dur = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                } catch (e: Exception) {
                }

                if (dur > 0) {
                    val name = file.name
                    // The title is the file name without its extension, e.g. clip.mp4 gives clip.
                    val title = name.substring(0, name.lastIndexOf("."))

                    val ctime = System.currentTimeMillis() / 1000

                    // Create a new ContentValues object to store the metadata
                    val values = ContentValues().apply {
                        put(MediaStore.Video.Media.DURATION, dur)
                        put(MediaStore.Video.Media.TITLE, title)
                        put(MediaStore.Video.Media.DATE_ADDED, ctime)
                        put(MediaStore.Video.Media.DATE_MODIFIED, ctime)
                        put(MediaStore.Video.Media.SIZE, file.length())
                        put(MediaStore.Video.Media.MIME_TYPE, "video/*")
                        put(MediaStore.Video.Media.DATA, saveFilePath)
                        put(MediaStore.Video.Media.ARTIST, "Example Works")
                    }

                    val cr = applicationContext.contentResolver
                    var uri: Uri?
                    val where = arrayOf(saveFilePath)
                    var mCursor: Cursor? = null
                    mCursor = cr.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Media.DATA + " = ?", where, null
                    )

                    // An existing row for the same DATA path is updated instead of inserting a
                    // duplicate.
                    if (null != mCursor && mCursor.count > 0) {
                        cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media.DATA + " = ?", where)
                        Log.d("vidlog", "Update media")
                    } else {
                        try {
                            FirebaseCrashlytics.getInstance().log("Insert tag for video")
                            uri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                            Log.d("vidlog", "Add media$uri")
                            applicationContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                        } catch (ex: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                    mCursor?.close()
                    // The row is queried again by path to read its id, whether it was just updated
                    // or inserted.
                    mCursor = cr.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Media.DATA + " = ?", where, null
                    )
                    if (mCursor != null && mCursor.moveToFirst()) {
                        insertId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID))
                    }
                    mCursor?.close()
                }
            }
        }
        var video: VideoItem? = null
        try {
            val ret: Array<String> = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DISPLAY_NAME
            )

            // The saved video is looked up by its DATA path. Columns are read by their index in
            // ret, and only path, title, id and duration go into the VideoItem.
            val cursor: Cursor? = service.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ret,
                MediaStore.Video.Media.DATA + " = ?", arrayOf(saveFilePath), null
            )

            if (cursor != null && cursor.moveToFirst()) {
                val path = cursor.getString(0)
                val id = cursor.getLong(1)
                val dbName = cursor.getString(2)
                val dur = cursor.getLong(3)
                val title = cursor.getString(4)
                val ctime = cursor.getLong(5)
                val filename = cursor.getString(6)
                video = VideoItem(path, title, id, dur)
                cursor.close()
            } else {
                cursor?.close()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (video != null) EventBus.getDefault().post(VideoSavedEvent(video!!))

        // Clearing exporting marks the shared export state as idle; onFailure does the same.
        service.exportController().exportState.exporting = false
        return true
    }

    override fun onFailure() {
        // When an output path was given, whether it exists is recorded as a Crashlytics key before
        // the failure is logged.
        if (outputPath != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("music export", "$outputPath:exist: ${File(outputPath).exists()}")
        }
        Log.d("vidlogexport", "fail create video")
            val ex = RuntimeException("fail create video")
            FirebaseCrashlytics.getInstance().recordException(ex)
            // The failure is recorded as a non-fatal exception and announced with ExportFailEvent
            // before exporting is cleared.
            EventBus.getDefault().post(ExportFailEvent())
        val exportState = service.exportController().exportState
            exportState.exporting = false
    }

}
