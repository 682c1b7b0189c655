package app.draft.dao

import entity.Draft
import persistence.DeleteOrUpdateAdapter
import persistence.SqlDatabase

class DraftUpdateAdapter(
  __db: SqlDatabase,
) : DeleteOrUpdateAdapter<Draft>(__db) {
  /**
   * Thirteen placeholders: the twelve column values in INSERT order, then the old id for WHERE.
   * `OR ABORT` fails the statement on a constraint conflict.
   */
  protected override fun createQuery(): String {
    return "UPDATE OR ABORT `draft` SET `id` = ?,`title` = ?,`totalDuration` = ?,`images` = ?,`totalImage` = ?,`texts` = ?,`videoFrame` = ?,`themeId` = ?,`floatingItemsAdded` = ?,`cropMusic` = ?,`createdAt` = ?,`modifiedAt` = ? WHERE `id` = ?"
  }
}
