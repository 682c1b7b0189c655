package app.select.image

import com.example.slide.ui.select_image.SelectActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A photo was removed on the swap screen: stores the selection.
 * Handed to launchWhenCreated; the continuation its callers pass is always null and is not used.
 */
class UpdateSelectionJob(private val activity: SelectActivity, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        RemoveImageFromSwapScreenAction(activity).run()
    }
}
