package app.videopreview

import android.app.Activity
import android.content.Intent
import app.action.PendingAction

/**
 * Opens another screen for a result: the picker, in change-images mode, answers with "images".
 */
class LaunchIntentAction(private val activity: Activity, val intent: Intent) : PendingAction {

    override fun perform() {
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 16
    }
}
