package app.core.billing

import cylatix.app.upgrade.BillingComponent
import kotlin.concurrent.thread

/**
 * Queries the purchases again (executeWhenReady), off the UI thread, since the query waits for
 * its answer.
 */
class WhenReadyRunnable(private val component: BillingComponent) : Runnable {
    override fun run() {
        // Each run starts a new thread, as in CreateRunnable. Nothing waits for it.
        thread { component.queryPurchases() }
    }
}
