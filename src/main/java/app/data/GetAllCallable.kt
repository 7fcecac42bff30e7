/*
 * Stateless singleton that returns the downloaded posts from the DAO, repeating the query on every
 * call.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal object GetAllCallable : Callable<List<DownloadItem>> {

    override fun call(): List<DownloadItem> {
        return (AppDatabase.dao() as PostDaoImpl).getDownloadedPosts()
    }
}
