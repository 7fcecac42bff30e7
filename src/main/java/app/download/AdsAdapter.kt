package app.download

import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cylatix.app.ui.home.HomeActivity

/**
 * Falls back to a Facebook ad when loading fails, unless Facebook has priority.
 */
class AdsAdapter(private val owner: HomeActivity.AdsComponent, adUnitId: String) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        // No fallback after a network error
        if (owner.activity.lifecycle.currentState == Lifecycle.State.DESTROYED || errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) return

        // With v2_priority_fb set, Facebook already ran first, so no fallback here.
        if (!FirebaseRemoteConfig.getInstance().getBoolean("v2_priority_fb")) owner.loadFacebookAd()
    }

    /**
     * On load, marks an ad as ready before loading the AdMob ad.
     */
    override fun onAdLoaded() {
        owner.markAdReady()
        owner.loadAdmobAd()
    }
}
