package app.core.billing

import com.android.billingclient.api.BillingClientStateListener
import cylatix.app.upgrade.BillingComponent

/**
 * Receives the result of a billing connection attempt; only a connection (code 0) makes the
 * component ready and runs the waiting work, since a query needs a connected client.
 */
class ConnectionCallback(private val component: BillingComponent,
                         private val onResult: Runnable) : BillingClientStateListener {
    /**
     * Any code other than 0 leaves billingReady as it was, and the waiting work never runs.
     */
    override fun a(responseCode: Int) {
        if (responseCode == 0) {
            component.billingReady = true
            onResult.run()
        }
    }

    /**
     * A lost connection marks the component not ready until a later connection succeeds.
     */
    override fun a() {
        component.billingReady = false
    }
}
