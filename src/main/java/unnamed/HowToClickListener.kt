package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialog2.HowToDialogFragment
import cylatix.app.R

/**
 * Buttons of the how-to dialog; kind 0 opens the video tutorial and kind 1 only closes.
 */
class HowToClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0 or 1 does nothing. For 0 and 1 the cast throws unless target is a
        // HowToDialogFragment.
        when (kind) {
            0 -> {
                val fragment = target as HowToDialogFragment
                fragment.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.how_to_video_url)))
                )
            }
            1 -> {
                (target as HowToDialogFragment).dismiss()
            }
        }
    }
}
