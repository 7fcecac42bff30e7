/*
 * On completion, publishes the item as the selected post and then calls the view model's
 * finishDownload with it.
 */
package app.download

import app.model.DownloadItem
import io.reactivex.functions.Action

class DownloadRunnable(private val viewModel: DownloadViewModel, private val download: DownloadItem) : Action {
    override fun run() {
        viewModel.selectedPost.postValue(download)
        viewModel.finishDownload(download)
    }
}
