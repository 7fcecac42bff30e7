package cylatix.app

import android.Manifest
import android.os.Environment
import android.os.Looper
import cylatix.app.data.MyDatabase
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Shared steps of the Robolectric tests. Pref (Kotpref) and MyDatabase are singletons that
 * outlive one test's Application, so each test starts from [resetPrefs] and ends with
 * [closeDatabase].
 */
object TestSupport {
    /** Runs what is queued on the main looper. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (background Rx work posts back to it). */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
        // The deadline is fixed once, so the total wait is bounded by timeoutMs however long each
        // pass takes.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            // This is checked after done(), so a condition met on the last pass still succeeds. On
            // timeout check throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // The pause lets background threads post their results before the next idle.
            Thread.sleep(10)
        }
    }

    /**
     * Stored preferences back to their defaults, with the download folder App.onCreate gives,
     * and this test's App on a database of its own (an earlier test's App may have opened one).
     */
    fun resetPrefs() {
        // The previous instance is closed and forgotten first, so that getDatabase opens a new one
        // for this test's App.
        closeDatabase()
        // The private field is set by reflection, because App.instance may already hold an earlier
        // test's database.
        App::class.java.getDeclaredField("database").apply { isAccessible = true }
            .set(App.instance, MyDatabase.getDatabase(App.instance))
        Pref.clear()
        // Pref.clear() also drops the download folder, so it is restored to the path App.onCreate
        // would give.
        Pref.downloadPath = Environment.getExternalStorageDirectory().absolutePath + "/FbVideoDownloader"
    }

    /**
     * The launcher as a returning user opens it (tutorial and release notes already seen),
     * storage permission granted.
     */
    fun startHome(): ActivityController<HomeActivity> {
        Pref.isFirstOpen = false
        // Marks the release notes as seen. HomeActivityTest stores 7 instead to have them shown.
        Pref.currentVersionCode = 8
        // Granted before setup, so no permission dialog is raised at start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle() }
    }

    /** Closes and forgets the database, so the next test's App opens its own file. */
    fun closeDatabase() {
        val field = MyDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as MyDatabase?)?.close()
        // Only closing would leave a closed instance in the field for the next test to receive.
        field.set(null, null)
    }
}
