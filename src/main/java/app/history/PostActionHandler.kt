/*
 * Plays a grid post's video at once. When the fragment says the action must wait, it only sets the
 * view model's pendingPlay flag.
 */
package app.history

import app.model.DownloadItem
import app.ext.PostActions

class PostActionHandler(private val fragment: GridFragment) : Function1<DownloadItem, Unit> {
    override fun invoke(post: DownloadItem) {
        if (fragment.shouldDeferAction(post)) {
            fragment.viewModel.pendingPlay = true
        } else {
            PostActions.playVideo(fragment, post.path)
        }
    }
}
