package app.feature.main

import androidx.lifecycle.Lifecycle
import b.e.c.h.a_2
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

/**
 * Shows the Facebook native ad once loaded and falls back to AdMob on errors.
 */
class FacebookAdListener(private val host: DownloadFragment, private val ad: NativeAd) : NativeAdListener {
    override fun a(adObject: Ad?) {
        // Ignores callbacks for any ad other than the one this listener was made for.
        if (ad == adObject) {
            if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                host.showFacebookNativeAd(ad)
            }
        }
    }

    override fun b(ad: Ad?) {}

    override fun c(ad: Ad?) {}

    override fun a(ad: Ad?, error: AdError?) {
        if (host.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        // Error code 1000 never triggers the fallback; a null error does.
        if (error == null || error.d != 1000) {
            if (a_2.a().a("v2_admob_enable")) {
                // Falls back to AdMob only when both flags are on.
                if (a_2.a().a("v2_priority_fb")) {
                    host.loadAdMob()
                }
            }
        }
    }

    override fun f(ad: Ad?) {}
}
