package v4

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences file "app_pref", where the app-open ad and VIP checks read.
 */
class PrefsStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
}
