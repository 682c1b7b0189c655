package app.draft.dao

import persistence.SharedStatement
import persistence.SqlDatabase

class DeleteDraftByIdStatement(
  __db: SqlDatabase,
) : SharedStatement(__db) {
  /**
   * One placeholder for the id. A missing id deletes nothing and raises no error.
   */
  protected override fun createQuery(): String {
    return "DELETE FROM draft WHERE id = ?"
  }
}
