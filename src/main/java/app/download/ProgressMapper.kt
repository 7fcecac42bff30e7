/*
 * Copies one polled Timing into the download item and returns that same item, so a stream of
 * progress updates keeps mutating a single object.
 */
package app.download

import android.app.DownloadManager
import app.model.DownloadItem
import app.model.Timing
import io.reactivex.functions.Function

class ProgressMapper(private val viewModel: DownloadViewModel, private val download: DownloadItem) : Function<Timing, DownloadItem> {
    override fun apply(progress: Timing): DownloadItem {
        download.currentBytes = progress.currentBytes
        // A non-positive total keeps the earlier value; e.g. total 0 with stored 5000 leaves 5000.
        download.totalBytes = if (progress.totalBytes > 0L) progress.totalBytes else download.totalBytes
        // Status codes map to downloadState: failed 2, paused 1, successful 3, anything else 0.
        download.downloadState = when (progress.status) {
            DownloadManager.STATUS_FAILED -> 2
            DownloadManager.STATUS_PAUSED -> 1
            DownloadManager.STATUS_SUCCESSFUL -> {
                // Mapping a successful status also resets the view model's selected index to 0.
                viewModel.setSelectedIndex(0)
                3
            }
            else -> 0
        }

        return download
    }
}
