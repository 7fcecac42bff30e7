/*
 * Rx Action that passes only the post's link to the DAO's markCompleted, not its id.
 */
package app.data

import app.model.DownloadItem
import io.reactivex.functions.Action

internal class MarkCompletedAction(private val post: DownloadItem) : Action {

    override fun run() {
        (AppDatabase.dao() as PostDaoImpl).markCompleted(post.link)
    }
}
