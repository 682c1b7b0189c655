/*
 * Lists drafts through the DAO's getMultiImageDrafts query, with no filtering here.
 */
package app.draft

import com.example.slide.database.entities.Draft

internal suspend fun DraftRepository.getAllDraft(): List<Draft> = draftDao.getMultiImageDrafts()
