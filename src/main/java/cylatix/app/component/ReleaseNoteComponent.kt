/*
 * Shows a release-note dialog once after an existing install moves to a newer version code. It
 * then records the current version so the dialog does not appear again until the next upgrade.
 */
package cylatix.app.component

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import app.component.LifecycleComponent
import app.dialog2.ReleaseNoteDialogFragment

import app.BuildConfig
import cylatix.app.pref.Pref

class ReleaseNoteComponent(private val supportFragmentManager: FragmentManager) : LifecycleComponent {
    /**
     * The onResume and onDestroy hooks are intentionally empty.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
    }

    override fun onCreate() {
        // On a fresh install, isFirstOpen defaults to true, so no dialog appears. If the stored
        // code is 5 and the build is 6, the dialog is shown.
        if (!Pref.isFirstOpen && Pref.currentVersionCode < BuildConfig.VERSION_CODE) {
            ReleaseNoteDialogFragment.newInstance().show(supportFragmentManager, ReleaseNoteDialogFragment::class.java.name)
        }

        // Written after the check, so the dialog appears once per upgrade; the next onCreate sees
        // this version.
        Pref.isFirstOpen = false
        Pref.currentVersionCode = BuildConfig.VERSION_CODE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
    }
}
