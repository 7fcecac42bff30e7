package app.history

import app.model.DownloadItem
import d.b.c.b_2

class PostHeightConsumer(
    val fragment: DayPostsFragment,
    val post: DownloadItem,
    val width: Int,
    val posts: List<DownloadItem>,
    val index: Int
) : b_2<Int> {
    /**
     * Saves width and measured height on the post, then continues loading via PageLoadTask.
     */
    override fun accept(height: Int) {
        // store the measured size on the post before saving it
        post.done = width
        post.failures = height
        fragment.compositeDisposable3.b(fragment.viewModel.updatePost(post).b(PageLoadTask(this)))
    }
}
