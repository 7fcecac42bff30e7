/*
 * Publishes each received item to the view model's selectedPost with postValue.
 */
package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

class ItemPostConsumer(private val viewModel: DownloadViewModel) : Consumer<DownloadItem> {
    override fun accept(item: DownloadItem) = viewModel.selectedPost.postValue(item)
}
