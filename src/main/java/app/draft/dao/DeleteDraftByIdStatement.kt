/*
 * Holds the reusable compiled statement that deletes the draft row whose id is bound at index 1.
 */
package app.draft.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteDraftByIdStatement(
  __db: RoomDatabase,
) : SharedSQLiteStatement(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM draft WHERE id = ?"
  }
}
