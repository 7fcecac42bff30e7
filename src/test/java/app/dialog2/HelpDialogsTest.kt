/*
 * Checks the help dialogs through HomeActivity under Robolectric. The first-open tutorial leads to
 * the how-to. The Browse menu's other-way help scrolls the how-to to its second method. The
 * manual-download help has expanding answers and outside links. Dialogs are looked up with their
 * class name as the tag. click() idles the main looper after each press so dismissals and new
 * dialogs take effect. shown() is true only for VISIBLE, so GONE and INVISIBLE both count as
 * hidden.
 */
package app.dialog2

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.browse.ui.BrowseFragment
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The tutorial, how-to, other-way and manual-download help. */
@RunWith(RobolectricTestRunner::class)
class HelpDialogsTest {
    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() = TestSupport.closeDatabase()

    private fun <T : DialogFragment> FragmentManager.dialog(type: Class<T>) = findFragmentByTag(type.name)?.let(type::cast)

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun DialogFragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun HomeActivity.browsePage() = supportFragmentManager.fragments.filterIsInstance<BrowseFragment>().single()

    /**
     * Takes the next started activity and checks that it is an ACTION_VIEW of the URL held in the
     * given string resource.
     */
    private fun HomeActivity.assertViewStarted(url: Int) {
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(getString(url), intent.dataString)
    }

    @Test fun tutorialOfFirstOpenLeadsToHowTo() {
        // A new user: TestSupport.startHome() opens as a returning one, without the tutorial.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Idling lets the tutorial, shown after setup, attach before it is looked up.
        TestSupport.idle()
        val tutorial = home.supportFragmentManager.dialog(TutorialDialogFragment::class.java)!!

        tutorial.click(R.id.tvHowToUse)
        // How to use closes the tutorial before the how-to opens in the activity's own fragment
        // manager.
        assertNull(home.supportFragmentManager.dialog(TutorialDialogFragment::class.java))
        val howTo = home.supportFragmentManager.dialog(HowToDialogFragment::class.java)!!
        howTo.click(R.id.tvVideo)
        home.assertViewStarted(R.string.how_to_video_url)
        howTo.click(R.id.tvOK)
        assertNull(home.supportFragmentManager.dialog(HowToDialogFragment::class.java))
    }

    @Test fun browseMenuHelpOpensHowToAtMethodTwo() {
        val home = TestSupport.startHome().get()
        home.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        TestSupport.idle()
        assertTrue(shadowOf(home).clickMenuItem(R.id.nav_use))
        TestSupport.idle()
        val page = home.browsePage()
        val help = page.childFragmentManager.dialog(OtherWayDialogFragment::class.java)!!
        // Opened from the menu, the other-way help hides its Cancel answer, which the first-browse
        // help offers.
        assertFalse(help.shown(R.id.tvCancel))

        help.click(R.id.rlHowToUse2)
        val howTo = home.supportFragmentManager.dialog(HowToDialogFragment::class.java)!!
        val scroll = howTo.requireView().findViewById<NestedScrollView>(R.id.svHow)
        // The smooth scroll advances as frames are drawn; Robolectric draws none, so one is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        howTo.dialog!!.window!!.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        // The scroll ends with tvMethod2's top at the top of svHow, and the next check rules out
        // both being 0.
        assertEquals(howTo.requireView().findViewById<View>(R.id.tvMethod2).top, scroll.scrollY)
        assertTrue(scroll.scrollY > 0)
    }

    @Test fun manualHelpAnswersToggleAndLinksOpen() {
        val home = TestSupport.startHome().get()
        // Setting failedLink directly, with no network load, is enough for the Browse page to show
        // the manual help.
        HomeActivity.viewModelOf(home).failedLink.value = "https://m.facebook.com/story.php?id=1"
        TestSupport.idle()
        val page = home.browsePage()
        val help = page.childFragmentManager.dialog(ManualDownloadDialogFragment::class.java)!!

        val rows = listOf(R.id.llQuestion1 to R.id.llAnswer1, R.id.llQuestion2 to R.id.llAnswer2,
            R.id.llQuestion3 to R.id.llAnswer3, R.id.llQuestion4 to R.id.llAnswer4)
        // Each answer starts hidden, and its question opens it on one click and closes it on the
        // next.
        for ((question, answer) in rows) {
            assertFalse(help.shown(answer))
            help.click(question)
            assertTrue(help.shown(answer))
            help.click(question)
            assertFalse(help.shown(answer))
        }
        // Unlike the answers, the FAQ block starts open, so the first click hides it.
        help.click(R.id.tvFaq)
        assertFalse(help.shown(R.id.llFaq))
        help.click(R.id.tvFaq)
        assertTrue(help.shown(R.id.llFaq))

        help.click(R.id.tvWebview)
        home.assertViewStarted(R.string.web_view_url)
        help.click(R.id.tvPrivacy)
        home.assertViewStarted(R.string.privacy_policy_url)

        // OK without the box closes and stores nothing.
        help.click(R.id.tvOK)
        assertNull(page.childFragmentManager.dialog(ManualDownloadDialogFragment::class.java))
        // The flag stays at the false it was reset to.
        assertFalse(Pref.isDoNotShow)
    }
}
