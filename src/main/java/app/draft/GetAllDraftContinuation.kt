package app.draft

import app.draft.entity.Draft

/**
 * Returns only what getMultiImageDrafts yields, not every stored draft.
 */
internal suspend fun DraftRepository.getAllDraft(): List<Draft> = draftDao.getMultiImageDrafts()
