/*
 * Runs BillingComponent from home's launch against the h_2 purchase query and the m client under
 * stubs. With no billing service registered, nothing is queried and premium stays unset. With a
 * registered service and a purchase whose signature does not verify, premium reports false at
 * start and after each settings action. tearDown empties h_2's static purchase map so that none
 * reaches the next test.
 */
package cylatix.app.upgrade

import android.content.ComponentName
import android.content.IntentFilter
import android.util.Base64
import android.view.View
import b.a.a.a.h_2
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import cylatix.app.R
import cylatix.app.TestSupport
import cylatix.app.TestSupport.idle
import cylatix.app.TestSupport.startHome
import cylatix.app.TestSupport.waitFor
import cylatix.app.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** From the launcher: BillingComponent through the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingComponentTest {
    @Before fun setUp() = TestSupport.resetPrefs()

    @After fun tearDown() {
        h_2.clearPurchases()
        TestSupport.closeDatabase()
    }

    /** Ads asked for, an interstitial held. */
    private fun assertAdsOn(home: HomeActivity) = waitFor {
        // Waits until the ad is ready, home is not hidden and the Facebook ad has loaded.
        HomeActivity.isAdReady(home) && !HomeActivity.viewModelOf(home).hidden && HomeActivity.adsOf(home).facebookAd!!.isAdLoaded
    }

    @Test fun withoutAPlayStoreNothingIsQueriedPremiumStaysOffAndTheAdsOn() {
        val home = startHome().get()
        // A query would answer from another thread.
        Thread.sleep(300)
        idle()
        // It must be null rather than false, meaning nothing was ever posted on progressVisible,
        // and no toast appeared.
        assertNull(HomeActivity.viewModelOf(home).progressVisible.value)
        assertNull(ShadowToast.getLatestToast())
        assertAdsOn(home)
    }

    @Test fun anUnverifiedPurchaseLeavesPremiumOffAtStartAndOnEachRefresh() {
        // A Play Store billing service to bind: it connects (code 0).
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(service.className + ".BIND"))
        }
        // The premium SKU, with a signature the code's key did not make.
        val signature = Base64.encodeToString(ByteArray(128) { it.toByte() }, Base64.NO_WRAP)
        // Once the client is connected, h_2's query for "inapp" returns every purchase added under
        // that type.
        h_2.addPurchase("inapp", Purchase("""{"productId":"purchase_remove_ads_fb_video_downloader"}""", signature))
        val home = startHome().get()
        val premium = HomeActivity.viewModelOf(home).progressVisible
        waitFor { premium.value != null }
        // observeForever delivers the current value at once, so answers begins with the start-up
        // false. Each of the three settings rows must add one more, giving 1 + 3 = 4 falses.
        val answers = mutableListOf<Boolean>().also { list -> premium.observeForever { list += it } }
        // Tab 3 is Settings, the page that holds the three rows clicked below.
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.select()
        idle()
        for (row in listOf(R.id.itemResetPurchase, R.id.itemDeactivate, R.id.itemActivate)) {
            val before = answers.size
            home.findViewById<View>(row).performClick()
            waitFor { answers.size > before }
        }
        assertEquals(List(4) { false }, answers)
        assertNull(ShadowToast.getLatestToast())
        assertAdsOn(home)
    }
}
