package storage

import android.os.Environment
import java.io.File

object StoragePaths {
    /** The app's folder on shared storage, made at start below Android 11. */
    val rootDir: String
        get() = File(Environment.getExternalStorageDirectory(), "SlideshowMaker").absolutePath
}
