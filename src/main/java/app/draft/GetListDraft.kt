package app.draft

import com.example.slide.database.entities.Draft

suspend fun DraftRepository.getListDraft(limit: Int): List<Draft> {
    // The limit goes to the DAO query unchanged, with no filtering here.
    return draftDao.getRecentMultiImageDrafts(limit)
}
