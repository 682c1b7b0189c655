/*
 * Builds a DraftRepository from the application instance and runs deleteInvalidDraft on the IO
 * dispatcher.
 */
package com.example.slide

import app.draft.DraftRepository
import app.draft.deleteInvalidDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startupCoroutine(){
    val draftRepository = DraftRepository(MyApplication.instance)
    withContext(Dispatchers.IO){
        draftRepository.deleteInvalidDraft()
    }
}
