/*
 * Fetches the DownloadItems stored under a given path from the DAO, running the query only when
 * called.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal class FindByPathCallable(private val path: String) : Callable<List<DownloadItem>> {

    override fun call(): List<DownloadItem> {
        return (AppDatabase.dao() as PostDaoImpl).getPostsByPath(path)
    }
}
