package app.data

import app.model.DownloadItem
import io.reactivex.functions.Action

/**
 * Deletes by the item's link, not its id (PostDeleteStatement).
 */
internal class DeleteAction(private val post: DownloadItem) : Action {

    /**
     * Runs the delete on the calling thread. Every row sharing the link is removed, not just this
     * item.
     */
    override fun run() {
        (AppDatabase.dao() as PostDaoImpl).deleteByLink(post.link)
    }
}
