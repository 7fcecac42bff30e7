/*
 * Stateless singleton that queries the DAO for pending posts anew every time it is called.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal object GetUncompletedCallable : Callable<List<DownloadItem>> {

    override fun call(): List<DownloadItem> {
        return (AppDatabase.dao() as PostDaoImpl).getPendingPosts()
    }
}
