/*
 * Looks up one DownloadItem by id through the DAO, and only at the moment call runs.
 */
package app.data

import app.model.DownloadItem
import java.util.concurrent.Callable

internal class FindByIdCallable(private val id: Long) : Callable<DownloadItem> {

    override fun call(): DownloadItem {
        return (AppDatabase.dao() as PostDaoImpl).getPost(id)
    }
}
