package app.draft.dao

import com.example.slide.database.entities.Draft
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase

/**
 * Deletes by primary key alone. The draft's other fields play no part in the match.
 */
class DraftDeleteAdapter(
  __db: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Draft>(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM `draft` WHERE `id` = ?"
  }
}
