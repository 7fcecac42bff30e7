/*
 * Fetches the DownloadItems that match an array of ids from the DAO each time call runs.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal class FindByIdsCallable(private val ids: LongArray) : Callable<List<DownloadItem>> {

    override fun call(): List<DownloadItem> {
        return (AppDatabase.dao() as PostDaoImpl).getPostsByIds(ids)
    }
}
