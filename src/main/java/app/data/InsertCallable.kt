/*
 * Inserts a list of DownloadItems through the DAO when called and returns the DAO's LongArray
 * result.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal class InsertCallable(private val posts: List<DownloadItem>) : Callable<LongArray> {

    override fun call(): LongArray {
        return (AppDatabase.dao() as PostDaoImpl).insert(posts)
    }
}
