package data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's own record of the videos it published to MediaStore (API 30+): one row per video,
 * column video_id = the MediaStore _ID. My Studio lists these ids with the rows tagged with the
 * app's artist name. Callers open `database` themselves and close it when done.
 */
class VideoDbHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "video.db", null, 1) {

    val tableName = "video"

    lateinit var database: SQLiteDatabase

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        @Volatile
        private var instance: VideoDbHelper? = null

        fun getInstance(context: Context): VideoDbHelper =
            instance ?: synchronized(this) {
                instance ?: VideoDbHelper(context.applicationContext).also { instance = it }
            }
    }
}
