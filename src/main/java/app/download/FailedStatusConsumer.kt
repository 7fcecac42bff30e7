package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

/**
 * Any polling error marks the item with downloadState 4.
 */
class FailedStatusConsumer(private val download: DownloadItem) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        download.downloadState = 4
    }
}
