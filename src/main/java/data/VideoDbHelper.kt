package data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's own record of the videos it exported on Android 11 and later: one row per video, its
 * MediaStore _ID in `video_id`. My Studio lists these ids together with the rows tagged with the
 * app's artist. Callers open [database] themselves (writableDatabase) and close it when done.
 */
class VideoDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "video.db", null, 1) {

    val tableName = "video"

    lateinit var database: SQLiteDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @Volatile
        private var instance: VideoDbHelper? = null

        @JvmStatic
        fun getInstance(context: Context): VideoDbHelper = instance ?: synchronized(this) {
            instance ?: VideoDbHelper(context.applicationContext).also { instance = it }
        }
    }
}
