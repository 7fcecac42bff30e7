/*
 * Robolectric tests drive the history page of HomeActivity in list mode 0, grid mode 1
 * (GridFragment) and day mode 2 (DayAdapter). Each test first saves posts with save, which writes
 * small files and inserts their records through PostRepository. Only then does it call open, which
 * stores Pref.viewMode, starts the activity and turns the ViewPager to page 1. The other helpers
 * find the ManageBaseFragment in HistoryFragment's child manager, wait for its adapter's count,
 * tap views, and check the next started activity by its intent. setUp resets prefs and tearDown
 * closes the database, so no test sees another's posts.
 */
package app.history

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.bus.BusProvider
import app.bus.model.DownloadEvent
import app.data.PostRepository
import app.dialog2.ActionDialogFragment
import app.dialog2.DetailInfoDialogFragment
import app.model.DownloadItem
import com.facebook.ads.InterstitialAd
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.TestSupport.idle
import cylatix.app.TestSupport.waitFor
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import cylatix.app.ui.player.PlayerActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

/** The history page in HomeActivity over posts saved through PostRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class HistoryFragmentTest {
    /**
     * Read again on every access, so it always gives the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by open; any helper that reads it before open throws.
     */
    private lateinit var home: ActivityController<HomeActivity>

    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() = TestSupport.closeDatabase()

    /**
     * For each name this writes a file in filesDir holding the name, then builds an item with id 0
     * and downloadState 3 pointing at that file. All items are inserted in one blocking call, and
     * the list keeps argument order, so `val (a, b) = save("a", "b")` binds a first.
     */
    private fun save(vararg names: String) = names.map { name ->
        val file = File(app.filesDir, "$name.mp4").apply { writeText(name) }
        DownloadItem(0, "https://example.com/$name", "", "v", "i", 1, "HD", name = name, path = file.path, downloadState = 3)
    }.also { PostRepository().insert(it).subscribeOn(Schedulers.io()).blockingGet() }

    /**
     * A blocking read of the downloaded posts, used to check what the database holds after an
     * action.
     */
    private fun saved() = PostRepository().downloadedPosts.subscribeOn(Schedulers.io()).blockingGet()

    /** The home screen on the history page, showing list mode [mode]. */
    private fun open(mode: Int) {
        // The mode is stored before the activity starts, so the history page is built in that
        // mode.
        Pref.viewMode = mode
        home = TestSupport.startHome()
        // Page index 1 of the ViewPager is the history page.
        home.get().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        idle()
    }

    /**
     * single() throws unless exactly one HistoryFragment is attached, and the cast fails if
     * frManage holds another fragment type.
     */
    private fun list() = home.get().supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        .childFragmentManager.findFragmentById(R.id.frManage) as ManageBaseFragment

    private fun recycler() = list().requireView().findViewById<RecyclerView>(R.id.recyclerViewManage)

    /**
     * Loading is asynchronous, so this waits until the adapter reaches count rather than reading
     * it once.
     */
    private fun shows(count: Int) = waitFor { recycler().adapter!!.itemCount == count }

    /**
     * The !! fails if position i has no laid-out holder.
     */
    private fun row(i: Int) = recycler().findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Idling after the click lets posted work, dialogs and fragment transactions finish before the
     * caller asserts.
     */
    private fun click(view: View, id: Int) = view.findViewById<View>(id).performClick().also { idle() }

    /**
     * The sheet is tagged by its class name; list mode adds it to the activity's manager, grid and
     * day modes to the list's child manager.
     */
    private fun sheet(manager: FragmentManager) =
        (manager.findFragmentByTag(ActionDialogFragment::class.java.name) as DialogFragment).requireView()

    /**
     * Robolectric removes the intent it returns, so each call gives the next started activity, or
     * null once none remain.
     */
    private fun started() = shadowOf(home.get()).nextStartedActivity

    /**
     * Sharing goes through a chooser whose EXTRA_INTENT wraps an ACTION_SEND that streams the
     * saved file's Uri.
     */
    private fun assertSharesFile(post: DownloadItem) = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
        assertEquals(Intent.ACTION_SEND, it.action)
        assertEquals(Uri.fromFile(File(post.path)), it.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    /**
     * Playing starts PlayerActivity with the file path in "extra_path".
     */
    private fun assertPlays(post: DownloadItem) = started().let {
        assertEquals(PlayerActivity::class.java.name, it.component!!.className)
        assertEquals(post.path, it.getStringExtra("extra_path"))
    }

    /**
     * List mode only: the row's rlItem opens the sheet in the activity's manager.
     */
    private fun deleteFromSheet() {
        click(row(0), R.id.rlItem)
        click(sheet(home.get().supportFragmentManager), R.id.tvDelete)
        confirmDelete()
    }

    /**
     * Confirms whichever AlertDialog was shown last, by its positive button.
     */
    private fun confirmDelete() {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** An interstitial that opens its screen, so the next action waits for the page to resume. */
    private fun adOpensItsScreen() {
        // The stub reports a loaded ad whose show succeeds, which is what makes the page hold the
        // next action until it resumes.
        HomeActivity.adsOf(home.get()).facebookAd = object : InterstitialAd(app, "") {
            override fun isAdLoaded() = true
            override fun show() = true
        }
    }

    @Test fun listMode_sheetRows_delete_reloadOnEventAndSwipe() {
        val (a, b) = save("a", "b")
        open(0)
        shows(2)
        // b, saved second, is the top row.
        assertEquals("b", row(0).findViewById<TextView>(R.id.tvTitle).text)
        click(row(0), R.id.rlItem)
        click(sheet(home.get().supportFragmentManager), R.id.tvInfo)
        val info = home.get().supportFragmentManager.findFragmentByTag(DetailInfoDialogFragment::class.java.name)!!
        // The path is filled in after the dialog appears, so the test waits for it.
        waitFor { info.requireView().findViewById<TextView>(R.id.tvPath).text == b.path }
        (info as DialogFragment).dismiss()
        click(row(0), R.id.rlItem)
        click(sheet(home.get().supportFragmentManager), R.id.tvAddMediaStorage)
        // Adding to the media store scans exactly b's path.
        assertEquals(setOf(b.path), ShadowMediaScannerConnection.getSavedPaths())

        deleteFromSheet()
        shows(1)
        // Only the deleted post's file and record go; a's file and record stay.
        assertFalse(File(b.path).exists())
        assertTrue(File(a.path).exists())
        assertEquals(listOf("a"), saved().map { it.name })

        save("c")
        // A DownloadEvent on the bus makes the page reload, picking up c.
        BusProvider.bus.subject.onNext(DownloadEvent())
        shows(2)
        save("d")
        val swipe = pull()
        shows(3)
        // After the reload the spinner stops.
        waitFor { !swipe.isRefreshing }
    }

    /** A finger dragging the list down, to refresh it. */
    private fun pull(): SwipeRefreshLayout {
        val swipe = list().requireView() as SwipeRefreshLayout
        // At x 500: down at y 0, a move to 50 and then to 1500 px, and up at 1500, a long drag
        // downward.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_MOVE to 1500f, MotionEvent.ACTION_UP to 1500f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 500f, y, 0)) }
        assertTrue(swipe.isRefreshing)
        // Robolectric runs view animations without View.onAnimationEnd, where the spinner calls the listener.
        val spinner = (0 until swipe.childCount).map(swipe::getChildAt).single { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        return swipe
    }

    /**
     * A pull on an empty list must still stop refreshing; the second pull then loads the post
     * saved in between.
     */
    @Test fun emptyList_pullEndsAndLoadsPostsSavedSince() {
        open(0)
        val swipe = pull()
        waitFor { !swipe.isRefreshing }
        save("a")
        pull()
        shows(1)
    }

    /** Play plays, share shares the file, explore opens the post's page, info shows it, delete asks first. */
    @Test fun listMode_rowButtonsActOnThePost() {
        val (_, b) = save("a", "b")
        open(0)
        shows(2)
        click(row(0), R.id.btnPlay)
        assertPlays(b)
        click(row(0), R.id.btnShare)
        assertSharesFile(b)
        click(row(0), R.id.btnExplore)
        // filterEquals compares action, data, type, class and categories but not extras, so this
        // matches any ACTION_VIEW of b's link.
        assertTrue(Intent(Intent.ACTION_VIEW, Uri.parse(b.link)).filterEquals(started()))
        // btnInvite shows the detail info dialog in the activity's manager.
        click(row(0), R.id.btnInvite)
        (home.get().supportFragmentManager.findFragmentByTag(DetailInfoDialogFragment::class.java.name) as DialogFragment).dismiss()
        click(row(0), R.id.btnDelete)
        confirmDelete()
        shows(1)
        assertEquals(listOf("a"), saved().map { it.name })
    }

    /** Tapped while its removal runs (no adapter position), a row does nothing. */
    @Test fun rowTappedWhileRemoved_doesNothing_eachMode() {
        save("a", "b", "c")
        // Per mode, the way to open a row's sheet: tap rlItem in list mode, long press in grid
        // mode, btnMore in day mode.
        val menus = listOf<(View) -> Unit>({ click(it, R.id.rlItem) }, { it.performLongClick(); idle() }, { click(it, R.id.btnMore) })
        // Per mode, the taps tried on the removed row afterwards.
        val taps = listOf<(View) -> Unit>({ click(it, R.id.btnPlay) }, { it.performClick(); it.performLongClick(); idle() }, { click(it, R.id.btnShare) })
        for (mode in 0..2) {
            open(mode)
            // Rows persist across modes and each pass deletes one, so the counts are 3, 2, 1
            // before and 2, 1, 0 after.
            shows(3 - mode)
            // The view is kept so it can be tapped after its row has left the adapter.
            val removed = row(0)
            menus[mode](removed)
            click(sheet(if (mode == 0) home.get().supportFragmentManager else list().childFragmentManager), R.id.tvDelete)
            confirmDelete()
            shows(2 - mode)
            taps[mode](removed)
            // Neither an activity nor a sheet may come from the stale row.
            assertNull(started())
            assertNull(list().childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name))
        }
    }

    /** A post's link that no installed app opens stays unopened, at once, after an ad, or from the sheet. */
    @Test fun linkThatNoAppOpens_staysUnopened() {
        save("a", "b")
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
        // activity resolves.
        shadowOf(app).checkActivities(true)
        open(2)
        shows(2)
        // The first tap tries the link at once.
        click(row(0), R.id.btnTweet)
        adOpensItsScreen()
        click(row(0), R.id.btnTweet)
        // With the ad showing, the link is only requested; it is opened on resume.
        assertTrue(list().viewModel.isLinkRequested())
        home.pause().resume()
        idle()
        // A fresh HomeActivity in list mode, to try the link from the sheet.
        open(0)
        shows(2)
        click(row(0), R.id.rlItem)
        click(sheet(home.get().supportFragmentManager), R.id.tvOriginalTweet)
        assertNull(started())
    }

    @Test fun gridMode_fromMenu_sheetSharesAndPlays() {
        val (_, b) = save("a", "b")
        open(0)
        // Picking nav_grid in the menu swaps the list to GridFragment and stores mode 1.
        shadowOf(home.get()).clickMenuItem(R.id.nav_grid)
        idle()
        assertTrue(list() is GridFragment)
        assertEquals(1, Pref.viewMode)
        shows(2)
        row(0).performLongClick()
        idle()
        click(sheet(list().childFragmentManager), R.id.tvShare)
        assertSharesFile(b)
        row(0).performLongClick()
        idle()
        // In grid mode the tvReTweet row of the sheet plays the file.
        click(sheet(list().childFragmentManager), R.id.tvReTweet)
        assertPlays(b)
        row(0).performLongClick()
        idle()
        click(sheet(list().childFragmentManager), R.id.tvOriginalTweet)
        assertTrue(Intent(Intent.ACTION_VIEW, Uri.parse(b.link)).filterEquals(started()))
        // A plain tap on a grid cell plays.
        row(0).performClick()
        assertPlays(b)
    }

    @Test fun dayMode_savesMeasuredSizes_playsFirst_volumeTogglesMute() {
        val (a, _) = save("a", "b")
        // Only a gets a size: 1280x720 scaled to the 1233 px width gives 1233 × 720 / 1280 =
        // 693.56, stored as 693.
        ShadowMediaMetadataRetriever.addMetadata(a.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(a.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        open(2)
        shows(2)
        // 411dp at xxhdpi is 1233 px wide; b's size can't be read, so it is shown square.
        waitFor { saved().map { "${it.name} ${it.width}x${it.height}" } == listOf("b 1233x1233", "a 1233x693") }

        val holder = recycler().findViewHolderForAdapterPosition(0) as DayAdapter.DayViewHolder
        // The first row's video plays the first post's file.
        assertEquals(Uri.parse(list().viewModel.posts[0].path), holder.videoView.videoUri)
        val player = shadowOf(holder.videoView.mediaPlayer)
        // The first tap sets volume 1 and the second sets 0, so the video starts muted.
        holder.volumeButton.performClick()
        assertEquals(1f, player.leftVolume)
        holder.volumeButton.performClick()
        assertEquals(0f, player.leftVolume)
    }

    @Test fun dayMode_buttonsActOnThePost() {
        val (_, b) = save("a", "b")
        open(2)
        shows(2)
        click(row(0), R.id.btnShare)
        assertSharesFile(b)
        click(row(0), R.id.btnTweet)
        assertTrue(Intent(Intent.ACTION_VIEW, Uri.parse(b.link)).filterEquals(started()))
        click(row(0), R.id.btnRetweet)
        // Retweet shares the post's link as text through a chooser.
        assertEquals(b.link, started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        click(row(0), R.id.btnMore)
        // The day sheet lives in the list's child manager, but the info dialog it opens goes to
        // the activity's manager.
        click(sheet(list().childFragmentManager), R.id.tvInfo)
        assertNotNull(home.get().supportFragmentManager.findFragmentByTag(DetailInfoDialogFragment::class.java.name))
    }

    /** An interstitial that opens its screen: the action waits until the page resumes, once. */
    @Test fun adDefersActionToResume_eachMode() {
        val (_, b) = save("a", "b")
        // Per mode, an action the ad must hold: share in list mode, tap to play in grid mode, open
        // the sheet in day mode.
        val acts = listOf({ click(row(0), R.id.btnShare) }, { row(0).performClick() }, { click(row(0), R.id.btnMore) })
        val done = listOf({ assertSharesFile(b) }, { assertPlays(b) }, { sheet(list().childFragmentManager) })
        for (mode in 0..2) {
            open(mode)
            shows(2)
            adOpensItsScreen()
            acts[mode]()
            // While the ad's screen is open, nothing starts and no sheet appears.
            assertNull(started())
            assertNull(list().childFragmentManager.findFragmentByTag(ActionDialogFragment::class.java.name))
            // Resuming runs the held action.
            home.pause().resume()
            idle()
            done[mode]()
            // A second resume starts nothing, so a held action runs once.
            home.pause().resume()
            assertNull(started())
        }
    }

    @Test fun fileThatCannotBeDeleted_keepsRow_showsDeleteFail() {
        val (_, b) = save("a", "b")
        // b's path becomes a directory holding a file; java.io.File.delete fails on a non-empty
        // directory.
        File(b.path).apply { delete(); mkdir(); resolve("x").writeText("x") }
        open(0)
        shows(2)
        deleteFromSheet()
        // The failure message is looked for anywhere in the window's views.
        waitFor { has(home.get().window.decorView, app.getString(R.string.delete_fail)) }
        assertEquals(2, recycler().adapter!!.itemCount)
        // Both the row and the record survive the failed delete.
        assertEquals(2, saved().size)
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly.
     */
    private fun has(v: View, text: String): Boolean = v is TextView && v.text == text ||
        v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it), text) }

    /** The system's answer to [request], a permission request the page started. */
    private fun answer(request: ShadowActivity.IntentForResult, result: Int) = shadowOf(home.get()).receiveResult(
        request.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))

    /** Denied once, then explained (the rationale dialog), then granted: the row goes on resume. */
    @Test fun deleteWithoutPermission_asks106_deletesOnceGranted() {
        val (_, b) = save("a", "b")
        open(0)
        shows(2)
        val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
        shadowOf(app).denyPermissions(storage)
        deleteFromSheet()
        val first = shadowOf(home.get()).nextStartedActivityForResult
        // Masking to the low 16 bits leaves the page's own code, 106, whatever the fragment host
        // adds above them.
        assertEquals(106, first.requestCode and 0xffff)
        answer(first, PackageManager.PERMISSION_DENIED)
        // With a rationale due, the second delete first shows the explaining dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage, true)
        deleteFromSheet()
        val explain = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.history_storage_permission), shadowOf(explain).message)
        explain.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val second = shadowOf(home.get()).nextStartedActivityForResult
        assertEquals(106, second.requestCode and 0xffff)
        // The file is untouched until permission arrives.
        assertTrue(File(b.path).exists())

        shadowOf(app).grantPermissions(storage)
        // The grant is delivered while the activity is paused, and the row goes only after it
        // resumes.
        home.pause()
        answer(second, PackageManager.PERMISSION_GRANTED)
        home.resume()
        shows(1)
        assertFalse(File(b.path).exists())
    }
}
