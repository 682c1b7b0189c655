package app.draft

suspend fun DraftRepository.getListDraft(status: Int): List<ProjectEntity> {
    // The status goes to the DAO query unchanged, with no filtering here.
    return draftDao.getRecentMultiImageDrafts(status)
}
