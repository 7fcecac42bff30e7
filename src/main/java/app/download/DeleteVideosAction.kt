/*
 * Looks up the items for the given ids on the io scheduler, handing the list to PostsCheckConsumer
 * and any error to PostsErrorConsumer; the disposable is added to the view model's
 * compositeDisposable.
 */
package app.download

import io.reactivex.schedulers.Schedulers

class DeleteVideosAction(val viewModel: DownloadViewModel) : (LongArray) -> Unit {
    override fun invoke(ids: LongArray) = deleteVideos(ids)
    fun deleteVideos(ids: LongArray) {
        val disposable = viewModel.repository.findByIds(ids)
            .subscribeOn(Schedulers.io())
            .subscribe(PostsCheckConsumer(this, ids), PostsErrorConsumer(this))

        viewModel.compositeDisposable.add(disposable)
    }
}
