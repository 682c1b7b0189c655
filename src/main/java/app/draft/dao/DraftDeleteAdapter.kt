/*
 * Builds the delete-by-entity statement for drafts, which removes the row whose id equals the
 * passed Draft's id.
 */
package app.draft.dao

import com.example.slide.database.entities.Draft
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class DraftDeleteAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Draft>(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM `draft` WHERE `id` = ?"
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: Draft) {
    // Only id is bound, so a Draft whose other fields are stale still deletes the right row.
    statement.bindLong(1, entity.id)
  }
}
