package app.draft

import com.example.slide.database.entities.Draft

suspend fun DraftRepository.getListDraft(status: Int): List<Draft> {
    // The status goes to the DAO query unchanged, with no filtering here.
    return draftDao.getRecentMultiImageDrafts(status)
}
