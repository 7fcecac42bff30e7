package app.download

import androidx.lifecycle.Lifecycle
import cylatix.app.ui.home.HomeActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Falls back to AdMob when a Facebook interstitial fails and Facebook had priority.
 */
class AdsInterstitialListener(private val owner: HomeActivity.AdsComponent) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: Ad?) { /* do nothing */ }

    override fun onError(ad: Ad?, error: AdError?) {
        // No fallback after a network error
        if (owner.activity.lifecycle.currentState == Lifecycle.State.DESTROYED || (error != null && error.errorCode == AdError.NETWORK_ERROR_CODE)) return

        // AdMob is used only when it is enabled and Facebook was tried first.
        if (FirebaseRemoteConfig.getInstance().getBoolean("v2_admob_enable") && FirebaseRemoteConfig.getInstance().getBoolean("v2_priority_fb")) {
            owner.setupAdmobAd()
            owner.loadAdmobAd()
        }
    }

    override fun onInterstitialDismissed(ad: Ad?) { /* do nothing */ }

    override fun onAdClicked(ad: Ad?) { /* do nothing */ }

    override fun onLoggingImpression(ad: Ad?) { /* do nothing */ }

    /**
     * On load, marks an ad as ready and then runs the loaded ad's a_5 step.
     */
    override fun onAdLoaded(ad: Ad) {
        owner.markAdReady()
        owner.facebookAd?.let { it.a_5.a() }
    }
}
