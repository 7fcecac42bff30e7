/*
 * Drives HomeActivity under Robolectric to check the Browse page. The first press of btnBrowse
 * asks OtherWayDialogFragment before loading anything. The WebView's JavaScript bridge turns a
 * grabbed video into a Play/Download dialog. A link that loadLink cannot resolve lands on this
 * page. Each test starts from reset preferences and a fresh HomeActivity, and closes the database
 * afterwards. The helpers move the pager to index 2 and find dialogs by using their class name as
 * the tag.
 */
package app.browse.ui

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.DialogInterface
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.dialog2.ManualDownloadDialogFragment
import app.dialog2.OtherWayDialogFragment
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import cylatix.app.ui.player.PlayerActivity
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The Browse page, its first-browse help, the JavaScript bridge and failed links. */
@RunWith(RobolectricTestRunner::class)
class BrowseFragmentTest {
    private lateinit var home: HomeActivity

    /**
     * Prefs are reset before the activity starts, so it reads them at their defaults, which the
     * first-browse tests depend on.
     */
    @Before fun setUp() {
        TestSupport.resetPrefs()
        home = TestSupport.startHome().get()
    }

    /**
     * Closes the database this test's activity opened, so it is not carried into the next test.
     */
    @After fun tearDown() = TestSupport.closeDatabase()

    private val viewModel get() = HomeActivity.viewModelOf(home)

    private fun browsePage(): BrowseFragment {
        // Index 2 is BrowseFragment in HomePagerAdapter, and idling lets the pager attach it
        // before it is looked up.
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        TestSupport.idle()
        // single() fails the test if the page is missing or was added twice.
        return home.supportFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()
    }

    private val BrowseFragment.webView get() = requireView().findViewById<WebView>(R.id.webView)

    /**
     * The page shows its dialogs in its child fragment manager, tagged with their class name; the
     * result is null when none is showing.
     */
    private fun <T : DialogFragment> BrowseFragment.dialog(type: Class<T>) =
        childFragmentManager.findFragmentByTag(type.name)?.let(type::cast)

    /** Clicks btnBrowse, then [answer] in the first-browse help. */
    private fun firstBrowse(answer: Int): BrowseFragment = browsePage().also { page ->
        page.requireView().findViewById<View>(R.id.btnBrowse).performClick()
        TestSupport.idle()
        // Nothing loads until the help has been answered.
        assertNull(shadowOf(page.webView).lastLoadedUrl)
        page.dialog(OtherWayDialogFragment::class.java)!!.requireView().findViewById<View>(answer).performClick()
        TestSupport.idle()
    }

    @Test fun firstBrowseCancelledLoadsNothingAndTheNextBrowseLoadsAtOnce() {
        val page = firstBrowse(R.id.tvCancel)
        // Cancel still clears the first-browse flag, so the second press loads the site directly
        // without the dialog.
        assertNull(shadowOf(page.webView).lastLoadedUrl)
        assertFalse(Pref.isFirstBrowse)

        page.requireView().findViewById<View>(R.id.btnBrowse).performClick()
        TestSupport.idle()
        assertEquals("https://m.facebook.com", shadowOf(page.webView).lastLoadedUrl)
        assertNull(page.dialog(OtherWayDialogFragment::class.java))
    }

    @Test fun firstBrowseHelpConfirmedLoadsTheSite() {
        val page = firstBrowse(R.id.tvOK)
        assertEquals("https://m.facebook.com", shadowOf(page.webView).lastLoadedUrl)
        // Once the site loads, the Browse button is hidden.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.btnBrowse).visibility)
        // A loaded page hooks its videos to the bridge.
        shadowOf(page.webView).webViewClient.onPageFinished(page.webView, "https://m.facebook.com")
        assertTrue(shadowOf(page.webView).lastEvaluatedJavascript.contains("FBDownloader.processVideo("))
    }

    /** The page's bridge hands [video] to HomeActivity, whose dialog offers Play and Download. */
    private fun grab(video: String): AlertDialog {
        val page = browsePage()
        (shadowOf(page.webView).getJavascriptInterface("FBDownloader") as BrowseFragment.JsBridge).processVideo(video, "7")
        // The dialog appears asynchronously, so the test polls for it instead of idling once.
        TestSupport.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog().also { assertEquals(video, shadowOf(it).message) }
    }

    @Test fun grabbedVideoDownloadIsQueued() {
        val video = "https://video.example.com/v.mp4"
        grab(video).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(home.getString(R.string.start_downloading), ShadowToast.getTextOfLatestToast())

        // The item is added off the main thread, so the test waits until the list fills.
        TestSupport.waitFor { viewModel.items.isNotEmpty() }
        val item = viewModel.items.single()
        assertEquals(video, item.video)
        // A video grabbed from a page has no quality label, so the saved item gets N/A.
        assertEquals("N/A", item.quality)
        val request = shadowOf(shadowOf(viewModel.downloadManager).getRequest(item.downloadId))
        assertEquals(video, request.uri.toString())
        // The download ends: the polling stops and the row is saved as complete.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A downloadState of 3 is what a completed download is stored as. The read runs on the io
        // scheduler because Room refuses queries on the main thread.
        TestSupport.waitFor { viewModel.repository.findById(item.rowId).subscribeOn(Schedulers.io()).blockingGet().downloadState == 3 }
    }

    @Test fun grabbedVideoPlayOpensThePlayerWithTheLink() {
        val video = "https://video.example.com/v.mp4"
        grab(video).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component!!.className)
        // extra_link set to true marks extra_path as a link rather than a file path.
        assertEquals(video, intent.getStringExtra("extra_path"))
        assertTrue(intent.getBooleanExtra("extra_link", false))
    }

    @Test fun failedLinkOpensHereWithManualHelpThenWithSnackbar() {
        MockWebServer().use { server ->
            repeat(2) { server.enqueue(MockResponse().setBody("<html><body>no video</body></html>")) }
            val first = server.url("/story/1").toString()
            viewModel.loadLink(first)
            TestSupport.waitFor { home.findViewById<ViewPager>(R.id.viewPager).currentItem == 2 }
            val page = browsePage()
            // The failed link is opened in the page's WebView.
            assertEquals(first, shadowOf(page.webView).lastLoadedUrl)
            val help = page.dialog(ManualDownloadDialogFragment::class.java)!!
            // Ticking the box before OK stores Pref.isDoNotShow, which the second failure then
            // reads.
            help.requireView().findViewById<CheckBox>(R.id.cbDoNotShowAgain).isChecked = true
            help.requireView().findViewById<View>(R.id.tvOK).performClick()
            TestSupport.idle()
            assertTrue(Pref.isDoNotShow)
            assertNull(page.dialog(ManualDownloadDialogFragment::class.java))

            val second = server.url("/story/2").toString()
            viewModel.loadLink(second)
            TestSupport.waitFor { shadowOf(page.webView).lastLoadedUrl == second }
            TestSupport.idle()
            // With isDoNotShow set, the second failure shows only a snackbar and not the help.
            assertNull(page.dialog(ManualDownloadDialogFragment::class.java))
            assertEquals(home.getString(R.string.download_manual), home.findViewById<TextView>(R.id.snackbar_text).text.toString())
        }
    }
}
