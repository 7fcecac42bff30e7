/*
 * Shows each posted string resource id as a long snackbar in the activity's coordinator layout;
 * the value must be a valid string id, since getString resolves it directly.
 */
package app.download

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import app.ResourceIds
import cylatix.app.ui.home.HomeActivity
import com.google.android.material.snackbar.Snackbar

class SnackbarObserver(private val activity: HomeActivity) : Observer<Int> {
    override fun onChanged(strId: Int) {
        Snackbar.make(
            activity.findViewById<CoordinatorLayout>(ResourceIds.coordinatorLayout),
            activity.getString(strId),
            Snackbar.LENGTH_LONG
        ).show()
    }
}
