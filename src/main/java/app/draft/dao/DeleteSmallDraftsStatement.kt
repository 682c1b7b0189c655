/*
 * Holds the reusable compiled statement that deletes every draft whose totalImage is below 2, for
 * example drafts with 0 or 1 images.
 */
package app.draft.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteSmallDraftsStatement(
  __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM draft WHERE totalImage < 2"
  }
}
