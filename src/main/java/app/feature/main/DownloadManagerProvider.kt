/*
 * Supplies the system DownloadManager through the host fragment's activity; invoking it while the
 * fragment has no activity throws on the !! check.
 */
package app.feature.main

import android.app.DownloadManager
import android.content.Context

class DownloadManagerProvider(private val host: DownloadFragment) : Function0<DownloadManager> {
    override fun invoke(): DownloadManager {
        val context = host.activity!!
        return context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }
}
