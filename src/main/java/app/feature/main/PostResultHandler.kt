package app.feature.main

import app.dialog2.QualityDialogFragment
import app.model.DownloadItem
import app.ext.PostActions

/**
 * Handles a chosen quality: dismisses the dialog, then either hands off the path or starts a
 * download.
 */
class PostResultHandler(private val dialog: QualityDialogFragment, private val host: DownloadFragment) : Function1<DownloadItem, Unit> {
    override fun invoke(post: DownloadItem) {
        // State-loss tolerant so it cannot throw if state was already saved.
        dialog.dismissAllowingStateLoss()
        // A downloadState of 3 skips the download and goes straight to the path.
        if (3 == post.downloadState) {
            PostActions.playVideo(dialog, post.path)
        } else {
            host.presenter.startDownload(post)
            host.handleDownloadItem(post)
        }
    }
}
