/*
 * Shows the feedback question dialog, with both buttons calling FeedbackAction on this provider,
 * and stores "no" as the answer at once, whichever button is pressed later.
 */
package app.download

import cylatix.app.R
import app.dialog2.EnjoyDialogFragment
import cylatix.app.ui.home.HomeActivity
import app.answer.AnswerStore
import unnamed.FeedbackAction

/**
 * Asks about feedback; yes opens a feedback mail (FeedbackAction 1), no records the answer (0).
 */
class FeedbackDialogProvider(@JvmField val activity: HomeActivity, @JvmField val showFeedback: Boolean) : () -> Unit {
    override fun invoke() {
        val dialog = EnjoyDialogFragment.newInstance(R.string.ask_feedback, showFeedback, R.string.no, R.string.ok)

        dialog.onPositive = FeedbackAction(1, this)

        dialog.onNegative = FeedbackAction(0, this)

        dialog.show(activity.supportFragmentManager, EnjoyDialogFragment::class.java.name)

        // Runs right after show, before the user has tapped either button.
        AnswerStore.saveAnswer(activity, "no")
    }
}
