/*
 * Passes each observed visibility value straight to the host fragment's updateProgressBar.
 */
package app.feature.main

import androidx.lifecycle.Observer

class VisibilityObserver(private val host: DownloadFragment) : Observer<Int> {
    override fun onChanged(visibility: Int) {
        host.updateProgressBar(visibility)
    }
}
