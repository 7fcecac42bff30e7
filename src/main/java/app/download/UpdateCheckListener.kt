package app.download

import cylatix.app.ui.home.HomeActivity

class UpdateCheckListener(private val component: HomeActivity.AdsComponent,
                          private val config: b.e.c.h.a_2,
                          private val force: Boolean) : b.e.b.b.k.c_2<Void> {
    /**
     * Only a successful task swaps in the new config; ads and the update check run either way.
     */
    override fun a(task: b.e.b.b.k.f_2<Void>) {
        if (task.d()) {
            // Held under the write lock so readers never see a half-swapped config.
            config.h.writeLock().lock()

            try {
                if (config.b_4 != null) {
                    // Swaps only when nothing is active yet or the fetched value is newer by field
                    // b.
                    if (config.c == null || config.c.b < config.b_4.b) {
                        val latest = config.b_4.b
                        config.c = config.b_4
                        config.c.b = System.currentTimeMillis()
                        // Keeps the old b value in the new pending entry so later comparisons
                        // still work.
                        config.b_4 = b.e.b.b.h.e.p(null, latest, null)
                        b.e.c.h.a_2.a(b.e.b.b.h.e.n(config.i, config.c.c))
                        config.b()
                    }
                }
            } finally {
                config.h.writeLock().unlock()
            }
        }

        // Ads are started only when force is false; the update check always runs.
        if (!force) component.initAds()
        component.checkForUpdate()
    }
}
