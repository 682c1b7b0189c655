/*
 * Builds the update-by-entity statement for drafts: the row whose id equals the Draft's id gets
 * every column rewritten from that Draft, id included, so the id itself stays the same. List
 * fields and videoFrame are stored as Gson JSON with the same type tokens the insert adapters use,
 * which keeps updated rows readable by MediaJsonParser.
 */
package app.draft.dao

import app.parse.CropMusicListType
import app.parse.FloatingAddedListType
import app.parse.ImageListType
import app.parse.VideoFrameType
import app.parse.VideoTextExportListType
import com.example.slide.database.entities.Draft
import com.google.gson.Gson
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class DraftUpdateAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Draft>(__db) {
  protected override fun createQuery(): String {
    // With OR ABORT, a constraint failure cancels this statement and leaves the row unchanged; an
    // id with no matching row updates zero rows.
    return "UPDATE OR ABORT `draft` SET `id` = ?,`title` = ?,`totalDuration` = ?,`images` = ?,`totalImage` = ?,`texts` = ?,`videoFrame` = ?,`themeId` = ?,`floatingItemsAdded` = ?,`cropMusic` = ?,`createdAt` = ?,`modifiedAt` = ? WHERE `id` = ?"
  }

  // The columns bind as the insert adapter binds them; 13 is the id the row is found by.
  protected override fun bind(statement: SupportSQLiteStatement, entity: Draft) {
    statement.bindLong(1, entity.id)
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpTitle)
    }
    statement.bindLong(3, entity.totalDuration.toLong())
    statement.bindString(4, Gson().toJson(entity.images, ImageListType().type))
    statement.bindLong(5, entity.totalImage.toLong())
    statement.bindString(6, Gson().toJson(entity.texts, VideoTextExportListType().type))
    // A null videoFrame is written as the JSON text null.
    statement.bindString(7, Gson().toJson(entity.videoFrame, VideoFrameType().type))
    statement.bindLong(8, entity.themeId.toLong())
    statement.bindString(9, Gson().toJson(entity.floatingItemsAdded, FloatingAddedListType().type))
    statement.bindString(10, Gson().toJson(entity.cropMusic, CropMusicListType().type))
    statement.bindLong(11, entity.createdAt)
    statement.bindLong(12, entity.modifiedAt)
    statement.bindLong(13, entity.id)
  }
}
