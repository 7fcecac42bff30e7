/*
 * Writes the item back through the repository's update call, subscribed on the io scheduler
 * without keeping the subscription.
 */
package app.download

import app.model.DownloadItem
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

class DeleteDownloadRunnable(private val viewModel: DownloadViewModel, private val download: DownloadItem) : Action {
    override fun run() {
        viewModel.repository.update(download)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
