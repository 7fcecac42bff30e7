package app.feature.main

import android.Manifest
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ResourceIds
import app.bus.BusProvider
import app.bus.model.DownloadEvent
import app.data.PostRepository
import app.dialog2.DetailInfoDialogFragment
import app.dialog2.QualityDialogFragment
import app.download.DownloadProgressObservable
import app.download.view.DownloadItemView
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import cylatix.app.ui.player.PlayerActivity
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * HomeActivity's Download page: a typed or copied link becomes saved items, a
 * DownloadManager download and a row whose buttons act on it. The link field takes only links
 * with a domain name, so a MockWebServer on loopback serves `http://video.example/...` as the
 * HTTP proxy of the app's OkHttp calls.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadFragmentTest {
    private val server = MockWebServer()
    private val oldProxy = ProxySelector.getDefault()
    private val pages = mutableListOf<String>()
    private lateinit var controller: ActivityController<HomeActivity>
    /**
     * Read through the controller so it still reaches the live activity after recreate().
     */
    private val home get() = controller.get()
    /**
     * Tests set the status and byte counts on this shadow's requests to simulate a download's
     * progress.
     */
    private val dm get() = shadowOf(home.getSystemService(DownloadManager::class.java))
    private val rows get() = home.findViewById<ViewGroup>(ResourceIds.llDownload)!!
    private val keyword get() = home.findViewById<EditText>(ResourceIds.etKeyword)!!
    /**
     * The first download row; tests wait for exactly one row before reading it.
     */
    private fun row() = rows.getChildAt(0) as DownloadItemView
    private fun button(id: Int) = row().findViewById<View>(id)!!
    /**
     * The quality picker lives in DownloadFragment's child fragment manager under its class name,
     * and this is null while it is not shown.
     */
    private fun dialog() = home.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        .childFragmentManager.findFragmentByTag(QualityDialogFragment::class.java.name)

    @Before
    fun setUp() {
        TestSupport.resetPrefs()
        server.setDispatcher(object : Dispatcher() {
            // A proxy's request line holds the whole URL.
            override fun dispatch(r: RecordedRequest) = r.requestLine.split(' ')[1].removePrefix(SITE).let { path ->
                if (r.method == "HEAD") MockResponse().setHeader("Content-Length", 2048)
                else {
                    // Only GETs are recorded, so pages counts page fetches and leaves out the size
                    // probes.
                    pages += path
                    // The og:title holds an escaped ampersand that the caption check later expects
                    // as Clip & co. /hdsd embeds hd_src and sd_src with escaped slashes, /one an
                    // og:video tag, and any other path has no video.
                    MockResponse().setBody("<html><head><meta property=\"og:title\" content=\"Clip &amp; co\"></head><body>" +
                        when (path) {
                            "/hdsd" -> """{"hd_src":"$SITE\/hd.mp4","sd_src":"$SITE\/sd.mp4"}"""
                            "/one" -> """<meta property="og:video" content="$SITE/one.mp4">"""
                            else -> "no video"
                        } + "</body></html>")
                }
            }
        })
        server.start()
        // Every URI is routed to the mock server as an HTTP proxy, and connect failures are
        // ignored.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(server.hostName, server.port)))
            override fun connectFailed(uri: URI, sa: SocketAddress, e: IOException) = Unit
        })
    }

    @After
    fun tearDown() {
        // The default ProxySelector is JVM-wide, so it is put back before the server stops to keep
        // later tests off it.
        ProxySelector.setDefault(oldProxy)
        server.shutdown()
        TestSupport.closeDatabase()
    }

    private fun start() {
        controller = TestSupport.startHome()
    }

    /**
     * Allows up to 30000 ms for the background network, database and download polling work.
     */
    private fun waitFor(done: () -> Boolean) = TestSupport.waitFor(30000, done)

    private fun submit(text: String) {
        keyword.setText(text)
        // The fab submits whatever the link field holds.
        home.findViewById<View>(ResourceIds.fab).performClick()
    }

    private fun saved(link: String) = PostRepository().let { repo ->
        repo.findAvailableByTweet(link).flatMap { repo.findByIds(it) }.subscribeOn(Schedulers.io()).blockingGet()
    }

    /**
     * The shadow DownloadManager reports the row's download finished with [status]; returns once
     * its progress stream has ended (the item saved last) and the row shows its last news.
     */
    private fun finish(status: Int): Long {
        val post = row().post
        val id = post.downloadId
        // Equal totalSize and bytesSoFar report the whole file as transferred, along with the
        // final status.
        shadowOf(dm.getRequest(id)).apply { totalSize = 4096; bytesSoFar = 4096; this.status = status }
        val done = status == DownloadManager.STATUS_SUCCESSFUL
        // A success is stored as state 3 and a failure as 2.
        val state = if (done) 3 else 2
        // Checking the stored row as well as the row's own item waits out the final save.
        waitFor { post.downloadState == state && PostRepository().findById(post.rowId).subscribeOn(Schedulers.io()).blockingGet().downloadState == state }
        TestSupport.idle()
        // A finished row offers Play, and a failed one offers Reset.
        assertTrue(button(if (done) R.id.btnPlay else R.id.btnReset).isShown)
        return id
    }

    @Test
    fun linkWithTwoQualitiesIsPickedDownloadedAndCompleted() {
        val events = mutableListOf<Any>()
        // Collects every bus event so the DownloadEvent sent on completion can be checked.
        val bus = BusProvider.bus.subject.subscribe { events += it }
        start()
        submit("$SITE/hdsd")
        // The progress bar shows while the link is fetched.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.horizontalProgressBar).visibility)

        waitFor { dialog() != null }
        // Both sources are saved, HD first, before the picker appears.
        assertEquals(listOf("HD" to "$SITE/hd.mp4", "SD" to "$SITE/sd.mp4"), saved("$SITE/hdsd").map { it.quality to it.video })
        assertEquals("Clip & co", saved("$SITE/hdsd")[0].caption)
        val list = dialog()!!.requireView().findViewById<RecyclerView>(R.id.rvQuality)
        // Sizes come from HEAD requests (Pref.isLoadSize is on by default).
        waitFor { list.childCount == 2 && list.getChildAt(1).findViewById<TextView>(R.id.tvSize).text == "2.0 KB" }
        // Picking the second entry downloads the SD source.
        list.getChildAt(1).performClick()

        waitFor { rows.childCount == 1 }
        val request = shadowOf(dm.getRequest(row().post.downloadId))
        assertEquals("$SITE/sd.mp4", request.uri.toString())
        // The file goes to Pref.downloadPath under the item's name.
        assertEquals(File(Pref.downloadPath, row().post.name), File(request.destination.path!!))
        assertNull(dialog())
        request.apply { totalSize = 4096; bytesSoFar = 1024; status = DownloadManager.STATUS_RUNNING }
        // 1024 of 4096 bytes shows as 1.0 KB/4.0 KB and as 25 on the progress bar.
        waitFor { row().findViewById<TextView>(R.id.tvSize).text == "1.0 KB/4.0 KB" }
        assertEquals(25, row().findViewById<ProgressBar>(R.id.progressBar).progress)

        finish(DownloadManager.STATUS_SUCCESSFUL)
        // The SD item, second in the saved list, is stored as complete.
        waitFor { saved("$SITE/hdsd")[1].downloadState == 3 }
        assertTrue(events.any { it is DownloadEvent })
        // The finished file is handed to the media scanner.
        assertTrue(request.destination.path in ShadowMediaScannerConnection.getSavedPaths())
        bus.dispose()

        // The same link again: its saved items are offered without a fetch; turned, the complete one plays.
        submit("$SITE/hdsd")
        waitFor { dialog()?.view?.findViewById<RecyclerView>(R.id.rvQuality)?.childCount == 2 }
        // After recreate() the picker is still there, only once, and still lists both items.
        controller.recreate()
        waitFor { dialog()?.view?.findViewById<RecyclerView>(R.id.rvQuality)?.childCount == 2 }
        assertEquals(1, dialog()!!.requireFragmentManager().fragments.count { it is QualityDialogFragment })
        // The SD item is complete, so picking it opens the player instead of starting a download.
        dialog()!!.requireView().findViewById<RecyclerView>(R.id.rvQuality).getChildAt(1).performClick()
        assertEquals(PlayerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertEquals(listOf("/hdsd"), pages) // nor a video fetched for a thumbnail
        // There is still only one DownloadManager request, so nothing was downloaded again.
        assertEquals(1, dm.requestCount)
    }

    @Test
    fun emptyFieldIsRefusedAndAPageWithoutVideoGoesToBrowseOnceStorageIsGranted() {
        start()
        submit("")
        // An empty field is refused with an animation on the field and no fetch.
        assertNotNull(keyword.animation)

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        submit("$SITE/none")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the dialog shown for the denied permission requests it.
        TestSupport.idle()
        val asked = shadowOf(home).lastRequestedPermission
        // A fragment's permission request carries extra bits above the low 16, so only those are
        // compared with 100.
        assertEquals(100, asked.requestCode and 0xffff)
        // Nothing is fetched until storage is granted.
        assertTrue(pages.isEmpty())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric does not answer the request by itself, so the grant result is delivered by
        // hand.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The page without video becomes failedLink, which switches the pager to Browse at index
        // 2.
        waitFor { HomeActivity.viewModelOf(home).failedLink.value == "$SITE/none" }
        assertEquals(2, home.findViewById<ViewPager>(ResourceIds.viewPager).currentItem)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.horizontalProgressBar).visibility)
        // A link that failed leaves no saved items.
        assertTrue(saved("$SITE/none").isEmpty())
    }

    @Test
    fun copiedLinkIsKeptAndWithAutoDownloadTakenOnceAsItsHdSource() {
        // Auto download starts off, so the link copied before launch is only stored as the current
        // clipboard URL.
        Pref.isDownloadHQ = true
        Pref.autoDownload = false
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("", "$SITE/one"))
        start()
        assertEquals("$SITE/one", Pref.currentClipboardUrl)

        Pref.autoDownload = true
        clipboard.setPrimaryClip(ClipData.newPlainText("", "$SITE/hdsd"))
        // Pausing and resuming makes the page read the clipboard again, and with auto download on
        // it takes the HD source without the picker.
        controller.pause().resume()
        waitFor { rows.childCount == 1 }
        assertEquals("$SITE/hd.mp4", shadowOf(dm.getRequest(row().post.downloadId)).uri.toString())
        assertNull(dialog())

        keyword.setText("")
        controller.pause().resume()
        // A cleared field stays cleared on resume, since the clipboard link has already been
        // taken.
        assertEquals("", keyword.text.toString())
        finish(DownloadManager.STATUS_SUCCESSFUL)
        // The first clipboard link /one was never fetched, and /hdsd was fetched once.
        assertEquals(listOf("/hdsd"), pages)
    }

    @Test
    fun rowButtonsRetryShowDetailsPlayShareAndRemove() {
        start()
        submit("$SITE/one")
        waitFor { rows.childCount == 1 }
        // The first attempt fails so that Reset can be tested.
        val failed = finish(DownloadManager.STATUS_FAILED)

        button(R.id.btnReset).performClick()
        // Reset removes the failed request and enqueues a new one, leaving exactly one.
        waitFor { dm.getRequest(failed) == null && dm.requestCount == 1 }
        val id = finish(DownloadManager.STATUS_SUCCESSFUL)
        assertEquals("$SITE/one.mp4", shadowOf(dm.getRequest(id)).uri.toString())
        assertEquals(1, rows.childCount)
        val path = row().post.path

        // Explore opens DetailInfoDialogFragment in the activity's manager, which is dismissed to
        // reach the other buttons.
        button(R.id.btnExplore).performClick()
        TestSupport.idle()
        (home.supportFragmentManager.findFragmentByTag(DetailInfoDialogFragment::class.java.name) as DetailInfoDialogFragment).dismiss()
        TestSupport.idle()
        button(R.id.btnPlay).performClick()
        assertEquals(path, shadowOf(home).nextStartedActivity.getStringExtra("extra_path"))
        // btnInvite shares the downloaded file as EXTRA_STREAM and btnShare shares the source link
        // as text, each through a chooser that wraps it in EXTRA_INTENT.
        button(R.id.btnInvite).performClick()
        val share = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(path, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path)
        button(R.id.btnShare).performClick()
        val repost = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("$SITE/one", repost.getStringExtra(Intent.EXTRA_TEXT))

        // Closing a finished row removes the row and its DownloadManager request but keeps the
        // saved item complete.
        button(R.id.btnClose).performClick()
        assertEquals(0, rows.childCount)
        assertNull(dm.getRequest(id))
        assertEquals(3, saved("$SITE/one").single().downloadState)

        // Again from its saved item; failed, the link restarts its row; a failed row goes with its post.
        submit("$SITE/one")
        // The saved item is reused without a new page fetch, as pages confirms at the end.
        waitFor { rows.childCount == 1 }
        finish(DownloadManager.STATUS_FAILED)
        submit("$SITE/one")
        waitFor { dm.requestCount == 2 && home.findViewById<View>(R.id.horizontalProgressBar).visibility == View.INVISIBLE }
        // The restarted row goes back to state 0 and shows progress instead of Reset.
        waitFor { row().post.downloadState == 0 }
        assertTrue(row().findViewById<View>(R.id.progressBar).isShown)
        assertFalse(button(R.id.btnReset).isShown)
        finish(DownloadManager.STATUS_FAILED)
        button(R.id.btnClose).performClick()
        // Closing a failed row deletes its saved item as well.
        waitFor { rows.childCount == 0 && saved("$SITE/one").isEmpty() }
        assertEquals(listOf("/one"), pages)
    }

    @Test
    fun closingThePageStopsFollowingItsRunningDownload() {
        // Counts the threads with DownloadProgressObservable on their stack, meaning those
        // following a download.
        fun following() = Thread.getAllStackTraces().values.count { trace -> trace.any { it.className == DownloadProgressObservable::class.java.name } }
        val before = following()
        start()
        submit("$SITE/one")
        waitFor { rows.childCount == 1 && following() > before }
        // Destroying the activity ends that following, so the count falls back to its value from
        // before start().
        controller.pause().stop().destroy()
        waitFor { following() == before }
    }

    companion object {
        /**
         * Plain HTTP, so each request reaches the proxy as a full URL, and the dispatcher strips
         * this prefix from it.
         */
        const val SITE = "http://video.example"
    }
}
