/*
 * Opens the host fragment's download dialog whenever the observed ID array is non-empty; an empty
 * array is ignored and a null one throws.
 */
package app.feature.main

import androidx.lifecycle.Observer

class IdListObserver(private val host: DownloadFragment) : Observer<LongArray> {
    override fun onChanged(ids: LongArray?) {
        if (ids!!.isNotEmpty()) {
            host.showDownloadDialog(ids)
        }
    }
}
