package app.feature.main

import androidx.lifecycle.Lifecycle
import b.e.b.b.a.b.j

/**
 * Binds a loaded AdMob native ad unless the fragment is destroyed.
 */
class AdLoadListener(private val host: DownloadFragment) : j.a_2 {
    override fun a(ad: j) {
        if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            host.bindAdMobNativeAd(ad)
        }
    }
}
