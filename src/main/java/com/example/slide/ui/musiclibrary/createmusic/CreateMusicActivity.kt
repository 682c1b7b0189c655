/*
 * On its first resume on Android 10 or later, this screen copies a raw audio resource bundled with
 * the app into a new entry in the shared external audio collection. The copied flag controls when
 * this happens. onCreate restores the flag from saved state and onSaveInstanceState writes it
 * back, so recreating the screen does not copy the sound a second time.
 */
package com.example.slide.ui.musiclibrary.createmusic

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.slideshow.photomusic.videomaker.R
import java.io.File
import java.io.InputStream
import java.io.OutputStream

class CreateMusicActivity : AppCompatActivity() {

    /** The sound is copied once per screen, not on every resume; kept across recreation. */
    private var copied = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_music)
        copied = savedInstanceState?.getBoolean("copied") == true

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("copied", copied)
    }

    override fun onResume() {
        super.onResume()

        // VOLUME_EXTERNAL_PRIMARY and this getContentUri overload exist only from API 29 (Q), so
        // older devices skip the copy entirely.
        if (!copied && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The flag is set before any copying starts, so a copy that fails partway is not
            // retried on a later resume.
            copied = true
            val myContext: Context = this.applicationContext
            val resolver: ContentResolver = myContext.contentResolver
            val downloadUri: Uri =
                MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val fileDetails = ContentValues()
            fileDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, "waya.wav")
            fileDetails.put(MediaStore.Audio.Media.ARTIST, "sfd")
            // insert returns null if the entry can't be created; outputStream is then null, so the
            // loop reads the resource but writes nothing.
            val contentUri = resolver.insert(downloadUri, fileDetails)
            val outputStream: OutputStream? =
                contentUri?.let { resolver.openOutputStream(it) }
            val musicDir: File? = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
            val file = File(musicDir, "new.wav")

            // The resource is looked up by name at runtime; getIdentifier returns 0 when it is
            // absent, and openRawResource then throws.
            val resourceId: Int =
                resources.getIdentifier("a2", "raw", packageName)
            val inputStream: InputStream = resources.openRawResource(resourceId)
            val buf = ByteArray(1024)
            var len: Int
            // Both streams are closed when these blocks end, including on an exception, with the
            // output stream closed first.
            inputStream.use {
                outputStream.use {
                    // The copy runs in 1024-byte chunks until read returns -1, and len limits each
                    // write to the bytes actually read; a 2500-byte resource is written as 1024,
                    // 1024 and 452.
                    while (inputStream.read(buf).also { len = it } != -1) {
                        outputStream?.write(buf, 0, len)
                    }
                }
            }
        }
    }
}
