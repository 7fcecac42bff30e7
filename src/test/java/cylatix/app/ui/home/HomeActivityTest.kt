/*
 * Drives HomeActivity through Robolectric from launch: the four pager pages and the FAB, the
 * first-open and upgrade dialogs, the storage permission request, ad loading and how premium
 * releases it, the remote-config update dialog, and the rating or feedback sheet shown on leaving.
 * Each test starts from cleared preferences and a database of its own. tearDown drops any config a
 * test put on the FirebaseRemoteConfig singleton, so it cannot reach later tests. Most tests open
 * home through TestSupport.startHome, which marks a returning user and grants storage. The small
 * extensions below read dialogs, the sheet, the stored answer and the next started activity.
 */
package cylatix.app.ui.home

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import app.browse.ui.BrowseFragment
import app.dialog2.EnjoyDialogFragment
import app.dialog2.InfoDialogFragment
import app.dialog2.ReleaseNoteDialogFragment
import app.dialog2.TutorialDialogFragment
import app.feature.main.DownloadFragment
import app.history.HistoryFragment
import app.ui.setting.SettingFragment
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.ConfigContainer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.TestSupport.idle
import cylatix.app.TestSupport.startHome
import cylatix.app.pref.Pref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** HomeActivity from the launcher, with the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Clears preferences and gives this test's App its own database before any activity is built.
     */
    @Before fun setUp() = TestSupport.resetPrefs()

    /**
     * Both config slots of the FirebaseRemoteConfig singleton are emptied, since remote() leaves a
     * fetched config behind that would otherwise change the update dialog and the ad choice of
     * later tests.
     */
    @After fun tearDown() {
        FirebaseRemoteConfig.getInstance().activeConfigs = null
        FirebaseRemoteConfig.getInstance().fetchedConfigs = null
        TestSupport.closeDatabase()
    }

    /** A fetched remote config, as a real fetch would bring it; the update check activates it. */
    private fun remote(vararg values: Pair<String, String>) {
        // Active configs are dropped so that no value from an earlier call is already in force;
        // the values passed here count only once the app activates them.
        FirebaseRemoteConfig.getInstance().activeConfigs = null
        FirebaseRemoteConfig.getInstance().fetchedConfigs = ConfigContainer(mapOf(*values), 1, null)
    }

    /**
     * Looks a dialog fragment up by its tag, which these tests take to be the class's full name,
     * and gives null when no fragment has that tag.
     */
    private fun HomeActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun HomeActivity.sheet() = dialog(EnjoyDialogFragment::class.java.name)!!.requireView()

    /**
     * Reads the answer the rating or feedback sheet stored ("yes" or "no" in the tests below), or
     * null when nothing was stored.
     */
    private fun HomeActivity.answer() = getSharedPreferences("answer", Context.MODE_PRIVATE).getString("answer", null)

    /**
     * nextStartedActivity consumes the intent it returns, so a later call gives the next one or
     * null; the tests use null to show that nothing was launched.
     */
    private fun HomeActivity.started() = shadowOf(this).nextStartedActivity

    /** A button of an AlertDialog; its listener runs from the looper. */
    private fun AlertDialog.click(which: Int) = getButton(which).performClick().also { idle() }

    /**
     * Pages are found by the tag FragmentPagerAdapter gives, android:switcher:<pager
     * id>:<position>, after the pager is moved to each position and the looper is idled.
     */
    @Test fun startShowsFourPagesAndTheFabOnlyOnTheDownloadPage() {
        val home = startHome().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Download", "History", "Browse", "Settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = home.findViewById<ViewPager>(R.id.viewPager)
        val fab = home.findViewById<FloatingActionButton>(R.id.fab)
        val pages = listOf(DownloadFragment::class, HistoryFragment::class, BrowseFragment::class, SettingFragment::class)
        pages.forEachIndexed { i, page ->
            pager.currentItem = i
            idle()
            assertEquals(page.java, home.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$i")!!.javaClass)
            // isOrWillBeHidden is checked rather than visibility, because the FAB may still be
            // animating after idle; only page 0 keeps it.
            assertEquals(i != 0, fab.isOrWillBeHidden)
        }
        pager.currentItem = 0
        assertTrue(fab.isOrWillBeShown)
        // A returning user sees neither the tutorial nor the release notes.
        assertNull(home.dialog(TutorialDialogFragment::class.java.name))
        assertNull(home.dialog(ReleaseNoteDialogFragment::class.java.name))
    }

    /**
     * Built without startHome, so Pref keeps its cleared defaults and this first open shows the
     * tutorial but no release notes.
     */
    @Test fun firstOpenShowsTheTutorialAndAnUpgradeTheReleaseNotesOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val open = { Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() } }
        var home = open()
        assertNotNull(home.dialog(TutorialDialogFragment::class.java.name))
        assertNull(home.dialog(ReleaseNoteDialogFragment::class.java.name))
        // The first open has already cleared isFirstOpen, so storing 7, below the 8 that startHome
        // treats as seen, makes the next open an upgrade that shows only the release notes. The
        // third open sees none, because the version was stored again.
        Pref.currentVersionCode = 7
        home = open()
        assertNull(home.dialog(TutorialDialogFragment::class.java.name))
        assertNotNull(home.dialog(ReleaseNoteDialogFragment::class.java.name))
        assertNull(open().dialog(ReleaseNoteDialogFragment::class.java.name))
    }

    /**
     * Without the grant from startHome, an AlertDialog comes first, and its positive button makes
     * the permission request.
     */
    @Test fun storageIsAskedForWithCode101AndTheGrantMakesTheDownloadFolder() {
        Pref.isFirstOpen = false
        Pref.currentVersionCode = 8
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowAlertDialog.getLatestAlertDialog().click(AlertDialog.BUTTON_POSITIVE)
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(101, request.requestCode)
        // The folder the grant should create is placed under the activity's cache directory, so
        // the assertion checks a path this test owns.
        Pref.downloadPath = File(home.cacheDir, "videos").path
        // Robolectric does not answer permission requests on its own, so the grant is delivered by
        // hand with the request's code and permissions.
        home.onRequestPermissionsResult(101, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(File(Pref.downloadPath).isDirectory)
    }

    @Test fun adsLoadThroughTheStandInsAndPremiumReleasesThem() {
        val home = startHome().get()
        val viewModel = HomeActivity.viewModelOf(home)
        // Billing can't connect without a Play Store, so premium stays unset and the ads load.
        TestSupport.waitFor { HomeActivity.isAdReady(home) }
        // assertNotEquals(true) accepts both null and false: it only requires that premium never
        // turned on.
        assertNotEquals(true, viewModel.progressVisible.value)
        assertNotNull(HomeActivity.adsOf(home).facebookAd)
        val facebookNative = home.findViewById<View>(R.id.nativeAdContainerFb)
        val historyAds = home.findViewById<LinearLayout>(R.id.llAds)
        assertEquals(View.VISIBLE, facebookNative.visibility)
        // One ad view was added to the history page's ad container.
        assertEquals(1, historyAds.childCount)
        // What a connected BillingComponent posts: unpaid at start, then a verified purchase.
        viewModel.progressVisible.value = false
        viewModel.progressVisible.value = true
        idle()
        // Once progressVisible goes true, both ad containers are gone, the Facebook ad is released
        // and an InfoDialogFragment is shown.
        assertEquals(View.GONE, facebookNative.visibility)
        assertEquals(View.GONE, historyAds.visibility)
        assertNull(HomeActivity.adsOf(home).facebookAd)
        assertNotNull(home.dialog(InfoDialogFragment::class.java.name))
    }

    @Test fun withoutFacebookPriorityTheAdmobAdsLoad() {
        // With v2_priority_fb false, the AdMob native ad is loaded instead. The Facebook ad stays
        // null, the AdMob container holds a UnifiedNativeAdView and the Facebook container is
        // gone.
        remote("v2_priority_fb" to "false")
        val home = startHome().get()
        TestSupport.waitFor { HomeActivity.isAdReady(home) }
        assertNull(HomeActivity.adsOf(home).facebookAd)
        val admobNative = home.findViewById<FrameLayout>(R.id.nativeAdContainer)
        assertEquals(View.VISIBLE, admobNative.visibility)
        assertTrue(admobNative.getChildAt(0) is UnifiedNativeAdView)
        assertEquals(View.GONE, home.findViewById<View>(R.id.nativeAdContainerFb).visibility)
    }

    /**
     * A latest_version_code of 9, above the 8 stored as current, makes the update check show
     * please_update.
     */
    @Test fun aNewerRequiredVersionShowsTheUpdateDialogWhoseNoFinishesOnlyWhenForced() {
        remote("latest_version_code" to "9")
        val start = startHome()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(start.get().getString(R.string.please_update), shadowOf(dialog).message)
        // Without force_update, No only closes the dialog and the activity keeps running.
        dialog.click(AlertDialog.BUTTON_NEGATIVE)
        assertFalse(dialog.isShowing || start.get().isFinishing)
        // Asked again at the next start while the update is due.
        val home = start.recreate().get().also { idle() }
        ShadowAlertDialog.getLatestAlertDialog().click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://details?id=" + home.packageName, home.started().dataString)

        // force_update true makes the dialog non-cancelable, and its No finishes the activity.
        remote("latest_version_code" to "9", "force_update" to "true")
        val forced = startHome().get()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.click(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(forced.isFinishing)
    }

    /**
     * While Pref.isRate is false, back shows the EnjoyDialogFragment sheet instead of finishing at
     * once; either answer sets isRate and finishes.
     */
    @Test fun leavingAsksForARatingWhoseAnswersAreStoredAndYesOpensTheStorePage() {
        var home = startHome().get()
        home.onBackPressed()
        idle()
        assertEquals(home.getString(R.string.ask_rating), home.sheet().findViewById<TextView>(R.id.tvTitle).text)
        // tvLeft stores "no" and starts nothing.
        home.sheet().findViewById<View>(R.id.tvLeft).performClick()
        assertEquals("no", home.answer())
        assertNull(home.started())
        assertTrue(Pref.isRate && home.isFinishing)

        // isRate is reset so the sheet asks again, this time answered with tvRight.
        Pref.isRate = false
        home = startHome().get()
        home.onBackPressed()
        idle()
        home.sheet().findViewById<View>(R.id.tvRight).performClick()
        assertEquals("market://details?id=" + home.packageName, home.started().dataString)
        assertTrue(Pref.isRate && home.isFinishing)

        // Answered once: leaving asks no more.
        home = startHome().get()
        home.onBackPressed()
        idle()
        assertNull(home.dialog(EnjoyDialogFragment::class.java.name))
        assertTrue(home.isFinishing)
    }

    /**
     * With Pref.isSuggest set, the sheet asks for feedback instead, and its right button starts an
     * ACTION_SENDTO mail carrying the app's address and subject.
     */
    @Test fun afterRatingFromSettingsLeavingAsksForFeedbackAndYesOpensAMail() {
        Pref.isSuggest = true
        val home = startHome().get()
        home.onBackPressed()
        idle()
        assertEquals(home.getString(R.string.ask_feedback), home.sheet().findViewById<TextView>(R.id.tvTitle).text)
        home.sheet().findViewById<View>(R.id.tvRight).performClick()
        val mail = home.started()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + home.getString(R.string.email_address), mail.dataString)
        assertEquals(home.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("yes", home.answer())
        assertTrue(Pref.isRate && home.isFinishing)
    }

    @Test fun feedbackYesWithoutAMailAppKeepsTheAnswer() {
        Pref.isSuggest = true
        // With checkActivities(true), Robolectric refuses intents that no activity handles, so the
        // mail start records nothing. The answer is still stored and home still finishes.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val home = startHome().get()
        home.onBackPressed()
        idle()
        home.sheet().findViewById<View>(R.id.tvRight).performClick()
        assertNull(home.started())
        assertEquals("yes", home.answer())
        assertTrue(Pref.isRate && home.isFinishing)
    }
}
