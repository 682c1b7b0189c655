package app.select.image

import android.content.Intent
import app.action.PendingAction
import com.example.slide.ui.select_image.SelectActivity

/**
 * A deferred action that launches the stored intent for a result, tagged with the activity's
 * image-edit request code.
 */
class StartActivityForResultAction(private val activity: SelectActivity, val intent: Intent): PendingAction {
    private val requestCode = SelectActivity.REQUEST_EDIT_IMAGE
    override fun perform() {
        activity.startActivityForResult(intent, requestCode)
    }
}
