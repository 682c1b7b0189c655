package app.select.image

import android.content.Intent
import app.action.PendingAction
import com.example.slide.ui.select_image.SelectActivity

/**
 * A deferred action that, when performed, starts the stored intent from the select activity.
 */
class StartActivityAction(private val activity: SelectActivity, val intent: Intent): PendingAction {
    override fun perform() {
        activity.startActivity(intent)
    }
}
