package util

import android.os.Environment

/**
 * Where exported videos go: Movies/SlideshowMaker/ on the shared storage. relativeFolderPath is
 * the MediaStore RELATIVE_PATH (API 30+); outputVideoFolderPath is the same folder as a file path,
 * which is what MediaStore stores in DATA, ending with "/".
 */
object ExportPaths {
    val relativeFolderPath: String = Environment.DIRECTORY_MOVIES + "/SlideshowMaker/"

    val outputVideoFolderPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/" + relativeFolderPath
}
