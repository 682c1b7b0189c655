package app.draft.dao

import com.example.slide.database.entities.Draft
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

class DraftUpdateAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Draft>(__db) {
  /**
   * Thirteen placeholders: the twelve column values in INSERT order, then the old id for WHERE.
   * `OR ABORT` fails the statement on a constraint conflict.
   */
  protected override fun createQuery(): String {
    return "UPDATE OR ABORT `draft` SET `id` = ?,`title` = ?,`totalDuration` = ?,`images` = ?,`totalImage` = ?,`texts` = ?,`videoFrame` = ?,`themeId` = ?,`floatingItemsAdded` = ?,`cropMusic` = ?,`createdAt` = ?,`modifiedAt` = ? WHERE `id` = ?"
  }
}
