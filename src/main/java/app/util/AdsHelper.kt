package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page: in the store app, or on the web when no store app is there.
 */
object AdsHelper {
    /** The update dialog's Update button. */
    @JvmStatic
    fun navigate(activity: Activity) = show(activity)

    /** The rating prompt's yes and the settings' "remove ads". */
    @JvmStatic
    fun show(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (exception: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }
}
