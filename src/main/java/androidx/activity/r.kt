/*
 * Decodes a bitmap from an asset file and returns null when an argument is null or when opening or
 * decoding fails, instead of throwing.
 */
package androidx.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.example.slide.ui.edit_image.EditImageActivity
import java.io.InputStream

/** The photo editor's asset loader, under the name its callers use; the file keeps its first-commit name. */
class MiscUtils {

    companion object {
        @JvmStatic
        fun loadBitmapFromAssets(context: EditImageActivity?, fileName: String?): Bitmap? {
            var inputStream: InputStream? = null
            var bitmap: Bitmap? = null

            // Null arguments return the still-null bitmap before any asset is opened.
            if (context == null || fileName == null) {
                return bitmap
            }
            try {
                val assets = context.getAssets()
                inputStream = assets.open(fileName)
                bitmap = BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
            } finally {
                // The stream is closed in finally whether or not decoding succeeded, and a failing
                // close is ignored so the bitmap is still returned.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (ignored: Exception) {
                    }
                }

            }

            return bitmap
        }
    }
}
