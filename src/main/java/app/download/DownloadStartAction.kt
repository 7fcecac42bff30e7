/*
 * Looks up one item by id on the io scheduler; a found item goes to startDownload through
 * DownloadResultConsumer, an error to UnknownErrorConsumer.
 */
package app.download

import io.reactivex.schedulers.Schedulers

class DownloadStartAction(val viewModel: DownloadViewModel) : (Long) -> Unit {
    override fun invoke(id: Long) = startDownload(id)
    fun startDownload(id: Long) {
        viewModel.repository.findById(id)
            .subscribeOn(Schedulers.io())
            .subscribe(DownloadResultConsumer(this), UnknownErrorConsumer(this))
    }
}
