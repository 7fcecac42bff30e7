/*
 * Checks only the first found item: state 3 ends loading and publishes all requested ids, any
 * other state restarts that one item's download, and an empty result only ends loading.
 */
package app.download

import android.view.View
import app.model.DownloadItem
import io.reactivex.functions.Consumer

class PostsCheckConsumer(private val owner: DeleteVideosAction, private val ids: LongArray) : Consumer<List<DownloadItem>> {
    override fun accept(posts: List<DownloadItem>) {
        if (posts.isNotEmpty()) {
            val item = posts[0]

            // 3 is the downloadState that ProgressMapper sets on a successful download.
            if (item.downloadState == 3) {
                owner.viewModel.loadState.postValue(View.INVISIBLE)
                owner.viewModel.fetchedIds.postValue(ids)
            } else {
                owner.viewModel.startDownload(item)
            }
        } else {
            owner.viewModel.loadState.postValue(View.INVISIBLE)
        }
    }
}
