package app.draft.dao

import persistence.SharedStatement
import persistence.SqlDatabase

class DeleteSmallDraftsStatement(
  __db: SqlDatabase,
) : SharedStatement(__db) {
  /**
   * Removes every draft whose `totalImage` is below 2, the complement of the `totalImage > 1`
   * queries.
   */
  protected override fun createQuery(): String {
    return "DELETE FROM draft WHERE totalImage < 2"
  }
}
