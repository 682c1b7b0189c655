/*
 * Holds reminder settings: the application context, a three-day lookahead and a six-hour repeat in
 * milliseconds, and a private preferences file.
 */
package app.notify

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class ReminderConfig(application: Application) {
    val context: Context = application
    val lookaheadMillis = 259200000 //3 days
    val repeatMillis = 21600000 //6 hours
    val prefs: SharedPreferences =application.getSharedPreferences("NOTIFICATION_PREFERENCES_KEY", Context.MODE_PRIVATE)
}
