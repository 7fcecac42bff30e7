/*
 * Hands each loaded list of items to the view model's savePosts unchanged.
 */
package app.download

import app.model.DownloadItem
import io.reactivex.functions.Consumer

class PostsLoadedConsumer(private val viewModel: DownloadViewModel) : Consumer<List<DownloadItem>> {
    override fun accept(posts: List<DownloadItem>) {
        viewModel.savePosts(posts)
    }
}
