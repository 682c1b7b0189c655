package app.draft.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class RenameDraftStatement(
  __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  /**
   * The new title, then the id. An id with no row renames nothing.
   */
  protected override fun createQuery(): String {
    return "UPDATE draft SET title = ? WHERE id = ?"
  }
}
