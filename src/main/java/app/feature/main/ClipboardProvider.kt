/*
 * Supplies the system clipboard service through the host fragment's activity; invoking it while
 * the fragment has no activity throws on the !! check.
 */
package app.feature.main

import android.content.ClipboardManager
import android.content.Context

class ClipboardProvider(private val host: DownloadFragment) : Function0<ClipboardManager> {
    override fun invoke(): ClipboardManager {
        val context = host.activity!!
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }
}
