/*
 * Handles a failed AdMob load on the download screen by asking the host fragment to load a
 * Facebook native ad instead, unless the fragment is already destroyed.
 */
package app.feature.main

import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AdFailureHandler(private val host: DownloadFragment) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        // The load callback can arrive after the fragment is gone, so a destroyed fragment gets no
        // fallback load.
        if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // A network error or the Facebook-priority flag suppresses the fallback.
            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR || FirebaseRemoteConfig.getInstance().getBoolean("v2_priority_fb")) {
                return
            }
            host.loadFacebookAd()
        }
    }
}
