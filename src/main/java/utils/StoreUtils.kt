package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Play Store pages of this app and of the promoted apps.
 */
object StoreUtils {

    /** The web address of an app's store page, which also works where no store app is installed. */
    fun storeLink(packageName: String?) = "https://play.google.com/store/apps/details?id=$packageName"

    /** Opens the app's page in the store app, or in the browser when there is none. */
    fun openStore(context: Context, packageName: String?) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(packageName))))
        }
    }
}
