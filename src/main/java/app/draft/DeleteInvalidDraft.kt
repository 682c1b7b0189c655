/*
 * Removes invalid drafts through the DAO's deleteDraftsWithFewImages query.
 */
package app.draft

internal suspend fun DraftRepository.deleteInvalidDraft(){

    draftDao.deleteDraftsWithFewImages()
}
