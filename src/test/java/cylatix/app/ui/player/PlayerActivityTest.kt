/*
 * Opens PlayerActivity the way the app does, from the play button of a finished download on home's
 * download page. It checks that the playback position survives stop and start, that share and
 * invite send the file, that a missing file is reported, and that home comes back correctly while
 * another download completes. openPlayer keeps home's controller in the home field, paused and
 * then stopped around the player's setup, so a test can later restart it as the back stack would.
 * Each test instance creates its own temp file.
 */
package cylatix.app.ui.player

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.model.DownloadItem
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_player.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** A finished download's play button opens the player. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * A new empty temp file for each test instance; the share test deletes it to reach the
     * missing-file message.
     */
    private val file = File.createTempFile("video", ".mp4")
    private lateinit var home: ActivityController<HomeActivity>

    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() {
        Thread.currentThread().uncaughtExceptionHandler = null
        TestSupport.closeDatabase()
    }

    /**
     * at sets both the first field and downloadId, so calls with different at give distinct items;
     * upReturnsHome uses 2 to add a second row.
     */
    private fun complete(path: String, at: Long = 1) = DownloadItem(at, "link", "", path, path, 0, "HD", path = path, downloadState = 3, downloadId = at)

    /** Home's download page shows the finished download; its play button's intent starts the player over home. */
    private fun openPlayer(): ActivityController<PlayerActivity> {
        home = TestSupport.startHome()
        // Posting the item on selectedPost gives the download page its row, and idle lets the row
        // bind before its button is clicked.
        HomeActivity.viewModelOf(home.get()).selectedPost.value = complete(file.path)
        TestSupport.idle()
        home.get().findViewById<LinearLayout>(R.id.llDownload).getChildAt(0).findViewById<ImageButton>(R.id.btnPlay).performClick()
        val intent = shadowOf(home.get()).nextStartedActivity
        // Follows the order of a real launch: home pauses, the player is created, started and
        // resumed, and then home stops.
        home.pause()
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().also { home.stop(); TestSupport.idle() }
    }

    @Test
    fun playsTheFileAndKeepsItsPlaceAcrossStopAndStart() {
        val controller = openPlayer()
        val player = controller.get().player!!
        assertEquals(Uri.parse(file.path), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
        // After a full pause, stop, start and resume cycle, the player field must report the 4000
        // ms position again.
        player.seekTo(4000)
        controller.pause().stop().start().resume()
        TestSupport.idle()
        assertEquals(4000, controller.get().player!!.currentPosition)
    }

    @Test
    fun shareAndInviteSendTheFileOrSayItIsGone() {
        val activity = openPlayer().get()
        shadowOf(activity).clickMenuItem(R.id.nav_share)
        // The start arrives only after posted work runs, so the test idles until an intent
        // appears; the send intent itself is the chooser's EXTRA_INTENT.
        TestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals(listOf(Uri.fromFile(file)), share.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        shadowOf(activity).clickMenuItem(R.id.nav_invite)
        TestSupport.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val invite = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, invite.action)
        assertEquals(Uri.fromFile(file), invite.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        // With the file deleted, share starts nothing, and the player_file_missing text appears
        // somewhere in the window.
        file.delete()
        shadowOf(activity).clickMenuItem(R.id.nav_share)
        val missing = activity.getString(R.string.player_file_missing)
        TestSupport.waitFor { hasText(activity.window.decorView, missing) }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private fun hasText(v: View, text: String): Boolean = (v as? TextView)?.text?.toString() == text ||
        v is ViewGroup && (0 until v.childCount).any { hasText(v.getChildAt(it), text) }

    /** A download that finished while playing is shown (and announced on the bus) when home comes back. */
    @Test
    fun upReturnsHomeWhileADownloadFinishes() {
        val crashes = mutableListOf<Throwable>()
        // Exceptions reaching this thread's handler during the lifecycle steps are collected
        // instead of ending the test at once, so the final assertion reports them; tearDown
        // removes the handler.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val controller = openPlayer()
        val activity = controller.get()
        HomeActivity.viewModelOf(home.get()).selectedPost.value = complete(file.path + "2", 2)
        (0 until activity.toolbar.childCount).map(activity.toolbar::getChildAt).filterIsInstance<ImageButton>().first().performClick()
        assertTrue(activity.isFinishing)
        controller.pause()
        // Follows the order of a return home: the player pauses, home restarts and resumes, and
        // then the player stops and is destroyed. The second item, posted while home was stopped,
        // must then show as a second row.
        home.restart().resume()
        controller.stop().destroy()
        TestSupport.idle()
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(2, home.get().findViewById<LinearLayout>(R.id.llDownload).childCount)
    }
}
