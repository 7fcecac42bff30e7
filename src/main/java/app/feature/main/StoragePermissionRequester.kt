package app.feature.main

import android.Manifest
import android.content.DialogInterface

/**
 * Dialog button handler that asks for write-storage permission; the result returns to the
 * fragment.
 */
class StoragePermissionRequester(private val host: DownloadFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Request code 100, which the fragment's permission result callback must match.
        host.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
    }
}
