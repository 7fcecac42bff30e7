/*
 * Click handler for download items that ignores every click.
 */
package app.dialog2

import app.model.DownloadItem

object NoOpItemClickListener : (DownloadItem) -> Unit {

    override fun invoke(item: DownloadItem) {
    }
}
