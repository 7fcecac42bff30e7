/*
 * Obtains the DownloadViewModel scoped to the host's activity, creating it through a factory that
 * is given the system DownloadManager. Because the scope is the activity, repeated calls from that
 * activity get the same instance.
 */
package app.feature.main

import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.ViewModelProviders
import app.download.DownloadViewModel

class DownloadViewModelProvider(private val host: DownloadFragment) : Function0<DownloadViewModel> {
    override fun invoke(): DownloadViewModel {
        val activity = host.activity!!
        val dm = host.activity!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The factory is only used when no DownloadViewModel exists yet for this activity.
        val factory = DownloadViewModel.DownloadViewModelFactory(dm)
        return ViewModelProviders.of(activity, factory).get(DownloadViewModel::class.java)
    }
}
