/*
 * Shows the rating question dialog, with both buttons calling ConsentDialogAction on this
 * provider, and stores "yes" as the answer at once, before the user picks either button.
 */
package app.download

import cylatix.app.R
import app.dialog2.EnjoyDialogFragment
import cylatix.app.ui.home.HomeActivity
import app.answer.AnswerStore
import unnamed.ConsentDialogAction

/**
 * Asks for a rating; yes opens the store page (ConsentDialogAction 1), no records the answer (0).
 */
class RatingDialogProvider(@JvmField val activity: HomeActivity, @JvmField val showRating: Boolean) : () -> Unit {
    override fun invoke() {
        val dialog = EnjoyDialogFragment.newInstance(R.string.ask_rating, showRating, R.string.no, R.string.ok)

        dialog.onPositive = ConsentDialogAction(1, this)

        dialog.onNegative = ConsentDialogAction(0, this)

        dialog.show(activity.supportFragmentManager, EnjoyDialogFragment::class.java.name)

        // Unlike FeedbackDialogProvider, which stores "no", this stores "yes" regardless of the
        // later choice.
        AnswerStore.saveAnswer(activity, "yes")
    }
}
