/*
 * Shows a new-version dialog whose update button goes to NavigateOnClickListener and whose no
 * button goes to FinishActivityOnClickListener, both built with the activity and the force_update
 * flag where needed.
 */
package app.download

import android.app.AlertDialog
import android.view.Window
import cylatix.app.R
import app.dialog.FinishActivityOnClickListener
import app.dialog.NavigateOnClickListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.ui.home.HomeActivity

class UpdateDialogRunnable(private val component: HomeActivity.AdsComponent,
                           private val remoteConfig: FirebaseRemoteConfig) : Runnable {
    override fun run() {
        val activity = component.activity
        val force = remoteConfig.getBoolean("force_update")

        val builder = AlertDialog.Builder(activity)

        builder.setTitle(R.string.new_version)
            .setMessage(R.string.please_update)
            .setPositiveButton(activity.getString(R.string.update), NavigateOnClickListener(activity))
            .setNegativeButton(activity.getString(R.string.no), FinishActivityOnClickListener(activity, force))

        // With force_update on, back presses and outside taps can't dismiss the dialog, so only
        // the two buttons close it.
        builder.setCancelable(!force)

        val dialog = builder.create()

        // Must run before show, since window features have to be requested before the dialog's
        // content is added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.show()
    }
}
