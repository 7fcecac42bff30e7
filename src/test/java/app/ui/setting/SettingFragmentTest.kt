/*
 * Robolectric tests open HomeActivity, select tab 3 to reach SettingFragment, and check its
 * switches, rows and download folder chooser. settings accepts an already started controller, so a
 * test can deny permissions on that activity before the tab opens. The extension helpers click a
 * view by id and then idle, or read a TextView's text. Prefs are reset before each test and the
 * database is closed after it.
 */
package app.ui.setting

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import app.BuildConfig
import app.dialog2.HowToDialogFragment
import app.dialog2.ReleaseNoteDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.TestSupport.idle
import cylatix.app.TestSupport.startHome
import cylatix.app.pref.Pref
import cylatix.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The Settings tab, from the launcher. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() = TestSupport.closeDatabase()

    /** The launcher on its Settings tab. */
    private fun settings(start: ActivityController<HomeActivity> = startHome()): SettingFragment {
        // Tab index 3 holds the settings page.
        start.get().findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        idle()
        // single() throws unless exactly one SettingFragment is attached.
        return start.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()
    }

    /**
     * Idling after the click lets started activities and dialogs settle before the caller checks
     * them.
     */
    private fun SettingFragment.click(id: Int) = requireView().findViewById<View>(id).performClick().also { idle() }

    private fun SettingFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test fun eachSwitchShowsItsStoredPreferenceAndStoresItsNewState() {
        // Set before the page opens, so the switches must show the stored values.
        Pref.isLoadSize = false
        Pref.isDownloadHQ = true
        val page = settings()
        // Each pair is a switch id and the preference property it is bound to.
        for ((id, pref) in listOf(R.id.switchLoadSize to Pref::isLoadSize, R.id.switchAutoDownload to Pref::autoDownload,
                R.id.switchHD to Pref::isDownloadHQ, R.id.switchMediaStore to Pref::isAddToGallery)) {
            val stored = pref.get()
            // Each switch starts checked exactly when its preference is stored true.
            assertEquals(stored, page.requireView().findViewById<CompoundButton>(id).isChecked)
            page.click(id)
            // One tap flips the stored value.
            assertEquals(!stored, pref.get())
        }
    }

    @Test fun rowsOpenTheStorePagesMailShareLinksAndHelpDialogs() {
        val page = settings()
        val home = page.requireActivity()
        // Clicks the row and takes the activity it started; a row that starts nothing gives null.
        fun opened(id: Int): Intent = page.click(id).let { shadowOf(home).nextStartedActivity }
        val store = "market://details?id="
        assertEquals(store + home.packageName, opened(R.id.itemRemoveAds).dataString)
        assertEquals(store + "tweeter.gif.twittervideodownloader", opened(R.id.itemRate).dataString)
        // Tapping the rate row also sets isSuggest.
        assertTrue(Pref.isSuggest)
        assertEquals("market://search?q=pub:Sample Studio", opened(R.id.itemMoreApps).dataString)
        // Feedback opens a mailto link to the address in R.string.email_address.
        assertEquals("mailto:" + home.getString(R.string.email_address), opened(R.id.itemFeedback).dataString)
        assertEquals(home.getString(R.string.intro) + ": https://play.google.com/store/apps/details?id=" + home.packageName,
            opened(R.id.itemShare).getStringExtra(Intent.EXTRA_TEXT))
        // No Twitter app: a web tweet.
        assertTrue(opened(R.id.item_twitter).dataString!!.startsWith("https://twitter.com/intent/tweet?text="))
        assertEquals(home.getString(R.string.privacy_policy_url), opened(R.id.itemPrivacy).dataString)
        // Follow opens the profile named by the remote config value "follow_tw".
        assertEquals("https://twitter.com/" + FirebaseRemoteConfig.getInstance().getString("follow_tw"), opened(R.id.btnFollow).dataString)
        page.click(R.id.itemUse)
        // The how-to dialog goes to the page's child manager, the release note below to the
        // activity's.
        assertNotNull(page.childFragmentManager.findFragmentByTag(HowToDialogFragment::class.java.name))
        page.click(R.id.itemReleaseNote)
        assertNotNull(home.supportFragmentManager.findFragmentByTag(ReleaseNoteDialogFragment::class.java.name))
        assertEquals("Version " + BuildConfig.VERSION_NAME, page.text(R.id.tvVersion))
        // Without a mail app, feedback opens nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        page.click(R.id.itemFeedback)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test fun theFolderChooserWaitsForStoragePermissionAndStoresTheChosenFolder() {
        // A fresh folder under the current download path; the test expects it to be the chooser's
        // first entry.
        val chosen = File(Pref.downloadPath, "Clips").apply { mkdirs() }.absolutePath
        val start = startHome()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Denied before the page opens, so tapping the row requests permission instead of opening
        // the chooser.
        app.denyPermissions(WRITE_EXTERNAL_STORAGE)
        val page = settings(start)
        page.click(R.id.itemDownloadFolder)
        // No chooser while permission is missing.
        assertTrue(page.childFragmentManager.fragments.isEmpty())
        // Once granted, the chooser opens on resume.
        val request = shadowOf(start.get()).lastRequestedPermission
        assertEquals(WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        app.grantPermissions(WRITE_EXTERNAL_STORAGE)
        // The grant is handed straight to the activity, as the system would deliver it.
        start.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        start.pause().resume()
        idle()
        val chooser = (page.childFragmentManager.fragments.single() as FolderChooserDialogFragment).requireView()
        // Picks position 0 with no view and id 0.
        chooser.findViewById<ListView>(R.id.directoryList).performItemClick(null, 0, 0)
        chooser.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        // Confirming stores the chosen folder and shows it on the page.
        assertEquals(chosen, Pref.downloadPath)
        assertEquals(chosen, page.text(R.id.tvDownloadFolder))
    }
}
