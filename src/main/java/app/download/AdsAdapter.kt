package app.download

import androidx.lifecycle.Lifecycle
import cylatix.app.ui.home.HomeActivity

/**
 * Falls back to a Facebook ad when loading fails, unless Facebook has priority.
 */
class AdsAdapter(private val owner: HomeActivity.AdsComponent, s: String) : b.e.b.b.a.a_2() {
    override fun a(i: Int) {
        // Error code 2 is a network error; no fallback then
        if (owner.activity.lifecycle.currentState == Lifecycle.State.DESTROYED || i == 2) return

        // With v2_priority_fb set, Facebook already ran first, so no fallback here.
        if (!b.e.c.h.a_2.a().a("v2_priority_fb")) owner.loadFacebookAd()
    }

    /**
     * On load, applies the shared ad settings before loading the AdMob ad.
     */
    override fun a() {
        owner.applyAdSettings()
        owner.loadAdmobAd()
    }
}
