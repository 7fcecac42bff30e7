package app.feature.main

import androidx.lifecycle.Lifecycle
import b.e.c.h.a_2

/**
 * On AdMob failure, falls back to a Facebook ad unless skipped.
 */
class AdFailureHandler(private val host: DownloadFragment) : b.e.b.b.a.a_2() {
    override fun a(errorCode: Int) {
        if (host.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            // Error code 2 or the Facebook-priority flag suppresses the fallback.
            if (errorCode == 2 || a_2.a().a("v2_priority_fb")) {
                return
            }
            host.loadFacebookAd()
        }
    }
}
