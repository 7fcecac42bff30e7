/*
 * Rx Action that spreads its stored array of posts into a single DAO update call.
 */
package app.data

import app.model.DownloadItem
import io.reactivex.functions.Action

internal class UpdateAction(private val posts: Array<out DownloadItem>) : Action {

    override fun run() {
        (AppDatabase.dao() as PostDaoImpl).update(*posts)
    }
}
