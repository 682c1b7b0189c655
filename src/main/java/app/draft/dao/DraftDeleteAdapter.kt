package app.draft.dao

import entity.Draft
import persistence.DeleteOrUpdateAdapter
import persistence.SqlDatabase

/**
 * Deletes by primary key alone. The draft's other fields play no part in the match.
 */
class DraftDeleteAdapter(
  __db: SqlDatabase,
) : DeleteOrUpdateAdapter<Draft>(__db) {
  protected override fun createQuery(): String {
    return "DELETE FROM `draft` WHERE `id` = ?"
  }
}
