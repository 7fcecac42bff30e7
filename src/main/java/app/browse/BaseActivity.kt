/*
 * Tracks the activity's lifecycle in two flags so that other code can ask whether it is currently
 * resumed or not yet destroyed. Each flag is set just before or after the matching lifecycle
 * callback.
 */
package app.browse

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    private var resumed: Boolean = false
    private var destroyed: Boolean = false

    fun isActivityResumed(): Boolean = resumed
    fun isNotDestroyed(): Boolean = !destroyed

    override fun onStart() {
        super.onStart()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set only after fragments have resumed. It is cleared only in onSaveInstanceState, not in
        // onPause.
        resumed = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Cleared before saving state so callers see the activity as not resumed once its state is
        // saved, when fragment transactions can no longer be committed.
        resumed = false
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Set before super so code running during teardown already sees it as destroyed.
        destroyed = true
        super.onDestroy()
    }
}
