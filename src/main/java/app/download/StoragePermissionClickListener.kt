/*
 * Whichever dialog button it is attached to, asks for write-external-storage permission with
 * request code 101, the code the activity's permission result callback receives.
 */
package app.download

import android.Manifest
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import cylatix.app.ui.home.HomeActivity

class StoragePermissionClickListener(private val activity: HomeActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 101)
    }
}
