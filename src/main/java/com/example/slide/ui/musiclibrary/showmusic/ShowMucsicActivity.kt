/*
 * Once the app can read external storage, this screen writes one debug log line for each item in
 * the shared external audio collection, giving its name, artist and location. Without the
 * permission, onCreate requests it and lists nothing. onRequestPermissionsResult recreates the
 * activity when that request is granted, so the listing runs in the new onCreate.
 */
package com.example.slide.ui.musiclibrary.showmusic

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.slideshow.photomusic.videomaker.R
import java.util.ArrayList

class ShowMucsicActivity : AppCompatActivity() {
    /**
     * Request code that onRequestPermissionsResult checks to recognise the answer to this screen's
     * storage request.
     */
    val storagePermissionRequest = 10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_mucsic)
        val hasReadPermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // Audio is listed when permission was already granted at creation; granting it afterwards
        // recreates the screen (onRequestPermissionsResult), which lists it then.
        if (!hasReadPermission) {
            // If we do not have permission to read from the external storage then request the user for permission.
            requestPermissions(
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                storagePermissionRequest
            )
        } else {
            val audiolist = ArrayList<String>()
            // RELATIVE_PATH is a MediaStore column from API 29 onward; older devices give the
            // file's path (DATA).
            val pathColumn = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MediaStore.Audio.Media.RELATIVE_PATH else MediaStore.Audio.Media.DATA
            val columns = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST,
                pathColumn

            )
            // No selection, arguments or sort order are given, so every row of the external audio
            // table comes back in the provider's default order. A null cursor means nothing is
            // logged, and use closes the cursor afterwards.
            contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns,
                null,
                null,
                null
            )?.use { audioCursor ->
                val idColumnIndex: Int = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                // Each index is looked up once, before the loop. Every name looked up is in the
                // projection, so none of these lookups throw.
                val nameColumnIndex: Int = audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val artistColumnIndex: Int =
                    audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val pathColumnIndex: Int =
                    audioCursor.getColumnIndexOrThrow(pathColumn)

                while (audioCursor.moveToNext()) {
                    val audioId: Long = audioCursor.getLong(idColumnIndex)
                    // For example, a row with name song.mp3, artist Band and path Music/ becomes
                    // "song.mp3 - Band - Music/" followed by a newline.
                    val audioRecord =
                        audioCursor.getString(nameColumnIndex) + " - " + audioCursor.getString(
                            artistColumnIndex
                        )+" - "+audioCursor.getString(pathColumnIndex)+"\n"
                    Log.d("fdsfs", audioRecord)

                }
            }



        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted answer to this screen's own request triggers a recreate. A denial, or an
        // empty result from a cancelled request, leaves the screen without a listing.
        if (requestCode == storagePermissionRequest && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) recreate()
    }
}
