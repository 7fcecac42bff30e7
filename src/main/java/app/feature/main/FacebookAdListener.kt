/*
 * Reacts to the Facebook native ad requested for the download screen. A successful load is shown
 * by the host fragment, and an error may fall back to AdMob depending on two remote config flags.
 * Each callback that touches the host first checks that the fragment is not destroyed, since ad
 * callbacks can arrive late. The click, impression and media callbacks do nothing.
 */
package app.feature.main

import androidx.lifecycle.Lifecycle
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FacebookAdListener(private val host: DownloadFragment, private val ad: NativeAd) : NativeAdListener {
    override fun onAdLoaded(adObject: Ad?) {
        // Only the NativeAd this listener was built for is shown; a callback for any other ad
        // object is ignored.
        if (ad == adObject) {
            if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                host.showFacebookNativeAd(ad)
            }
        }
    }

    override fun onAdClicked(ad: Ad?) {}

    override fun onLoggingImpression(ad: Ad?) {}

    override fun onError(ad: Ad?, error: AdError?) {
        if (host.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // A network error never triggers the fallback; a null error does.
        if (error == null || error.errorCode != AdError.NETWORK_ERROR_CODE) {
            // Both flags must be true for the AdMob load; if either is false, the error ends here
            // and no ad is requested.
            if (FirebaseRemoteConfig.getInstance().getBoolean("v2_admob_enable")) {
                if (FirebaseRemoteConfig.getInstance().getBoolean("v2_priority_fb")) {
                    host.loadAdMob()
                }
            }
        }
    }

    override fun onMediaDownloaded(ad: Ad?) {}
}
