package app.history

import app.model.DownloadItem
import b.e.b.b.e.e.e_2

/**
 * Defers the action if the post can be selected, otherwise opens its path right away.
 */
class PostActionHandler(private val fragment: GridFragment) : Function1<DownloadItem, Unit> {
    override fun invoke(post: DownloadItem) {
        if (fragment.trySelectPost(post)) {
            fragment.viewModel.setSelected(true)
        } else {
            e_2.a(fragment, post.path)
        }
    }
}
