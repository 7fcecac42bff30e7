package app.download

import androidx.lifecycle.Lifecycle
import cylatix.app.ui.home.HomeActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

/**
 * Falls back to AdMob when a Facebook interstitial fails and Facebook had priority.
 */
class AdsInterstitialListener(private val owner: HomeActivity.AdsComponent) : InterstitialAdListener {
    override fun a(p0: Ad?) { /* do nothing */ }

    override fun onError(p0: Ad?, p1: AdError?) {
        // Error code 1000 is a network error; no fallback then
        if (owner.activity.lifecycle.currentState == Lifecycle.State.DESTROYED || (p1 != null && p1.d == 1000)) return

        // AdMob is used only when it is enabled and Facebook was tried first.
        if (b.e.c.h.a_2.a().a("v2_admob_enable") && b.e.c.h.a_2.a().a("v2_priority_fb")) {
            owner.setupAdmobAd()
            owner.loadAdmobAd()
        }
    }

    override fun b(p0: Ad?) { /* do nothing */ }

    override fun c(p0: Ad?) { /* do nothing */ }

    override fun d(p0: Ad?) { /* do nothing */ }

    /**
     * On load, applies the ad settings and then runs the loaded ad's a_5 step.
     */
    override fun e(ad: Ad) {
        owner.applyAdSettings()
        owner.facebookAd?.let { it.a_5.a() }
    }
}
