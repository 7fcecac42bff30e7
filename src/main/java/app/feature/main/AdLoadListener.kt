/*
 * Passes a loaded AdMob unified native ad to the host fragment for binding, and drops it if the
 * fragment has been destroyed since the request.
 */
package app.feature.main

import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoadListener(private val host: DownloadFragment) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            host.bindAdMobNativeAd(ad)
        }
    }
}
