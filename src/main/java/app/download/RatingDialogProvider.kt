package app.download

import cylatix.app.R
import app.dialog2.EnjoyDialogFragment
import cylatix.app.ui.home.HomeActivity
import app.answer.AnswerStore

/**
 * Asks for a rating; yes opens rating, no opens feedback.
 */
class RatingDialogProvider(private val activity: HomeActivity, private val showRating: Boolean) : () -> Unit {
    override fun invoke() {
        val dialog = EnjoyDialogFragment.newInstance(R.string.ask_rating, showRating, R.string.no, R.string.ok)

        dialog.onPositive = object : () -> Unit {
            override fun invoke() = activity.rateApp()
        }

        dialog.onNegative = object : () -> Unit {
            override fun invoke() = activity.showFeedback()
        }

        dialog.show(activity.supportFragmentManager, EnjoyDialogFragment::class.java.name)

        // Saves "yes" as soon as the dialog is shown, whatever is picked later.
        AnswerStore.saveAnswer(activity, "yes")
    }
}
