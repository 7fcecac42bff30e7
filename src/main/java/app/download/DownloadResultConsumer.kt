/*
 * Passes the item found by DownloadStartAction's lookup to the view model's startDownload.
 */
package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

class DownloadResultConsumer(private val owner: DownloadStartAction) : Consumer<DownloadItem> {
    override fun accept(item: DownloadItem) { owner.viewModel.startDownload(item) }
}
