/*
 * Stateless singleton that asks the DAO for downloaded posts without size data, querying afresh on
 * each call.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal object GetNaResolutionCallable : Callable<List<DownloadItem>> {

    override fun call(): List<DownloadItem> {
        return (AppDatabase.dao() as PostDaoImpl).getDownloadedPostsWithoutSize()
    }
}
