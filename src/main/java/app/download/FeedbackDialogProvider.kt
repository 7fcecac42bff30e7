package app.download

import cylatix.app.R
import app.dialog2.EnjoyDialogFragment
import cylatix.app.ui.home.HomeActivity
import app.answer.AnswerStore

/**
 * Asks about feedback; yes opens feedback, no calls requestLoad.
 */
class FeedbackDialogProvider(private val activity: HomeActivity, private val showFeedback: Boolean) : () -> Unit {
    override fun invoke() {
        val dialog = EnjoyDialogFragment.newInstance(R.string.ask_feedback, showFeedback, R.string.no, R.string.ok)

        dialog.onPositive = object : () -> Unit {
            override fun invoke() = activity.showFeedback()
        }

        dialog.onNegative = object : () -> Unit {
            override fun invoke() = activity.requestLoad()
        }

        dialog.show(activity.supportFragmentManager, EnjoyDialogFragment::class.java.name)

        // Saves "no" as soon as the dialog is shown, before the user picks anything.
        AnswerStore.saveAnswer(activity, "no")
    }
}
