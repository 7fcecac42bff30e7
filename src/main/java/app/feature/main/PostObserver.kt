/*
 * Forwards each observed DownloadItem to the host fragment's onDownloadItemChanged.
 */
package app.feature.main

import androidx.lifecycle.Observer
import app.model.DownloadItem

class PostObserver(private val host: DownloadFragment) : Observer<DownloadItem> {
    override fun onChanged(item: DownloadItem) {
        host.onDownloadItemChanged(item)
    }
}
