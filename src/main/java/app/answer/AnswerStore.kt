package app.answer

import android.content.Context

/**
 * Keeps the user's last answer to the rating or feedback prompt ("yes" or "no").
 */
object AnswerStore {
    @JvmStatic
    fun saveAnswer(context: Context, answer: String) {
        // apply writes in the background. A later answer replaces the earlier one under the same
        // key.
        context.getSharedPreferences("answer", Context.MODE_PRIVATE).edit().putString("answer", answer).apply()
    }
}
