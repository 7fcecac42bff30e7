package app.history

import app.model.DownloadItem
import io.reactivex.functions.Consumer

class PostHeightConsumer(
    val fragment: DayPostsFragment,
    val post: DownloadItem,
    val width: Int,
    val posts: List<DownloadItem>,
    val index: Int
) : Consumer<Int> {
    /**
     * Saves width and measured height on the post, then continues loading via PageLoadTask.
     */
    override fun accept(height: Int) {
        // store the measured size on the post before saving it
        post.width = width
        post.height = height
        fragment.compositeDisposable.add(fragment.viewModel.updatePost(post).subscribe(PageLoadTask(this)))
    }
}
