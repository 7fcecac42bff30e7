package app.feature.main

import android.content.DialogInterface

/**
 * Dialog button handler that asks for write-storage permission; the result returns to the
 * fragment.
 */
class StoragePermissionRequester(private val host: DownloadFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val hostWrite = "android.permission.WRITE_EXTERNAL_STORAGE"
        // Request code that the fragment's permission result callback must match.
        val rq = 100
        host.requestPermissions(arrayOf(hostWrite), rq)
    }
}
