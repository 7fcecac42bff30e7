package app.core.billing

import cylatix.app.upgrade.BillingComponent
import kotlin.concurrent.thread

/**
 * Queries the purchases once the first connection is made, off the UI thread, since the query
 * waits for its answer.
 */
class CreateRunnable(private val component: BillingComponent) : Runnable {
    override fun run() {
        // Each run starts a new thread. Nothing joins it or waits for its end.
        thread { component.queryPurchases() }
    }
}
