/*
 * Counts multi-image drafts through the repository's DAO, treating a null count as zero.
 */
package app.draft

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun DraftRepository.getDraftCount(): Int {
    return coroutineScope {
        async(start = CoroutineStart.LAZY) { draftDao.countMultiImageDrafts() ?: 0 }
            .apply { start() }
            .await()
    }
}
