package app.core.billing

import com.android.billingclient.api.BillingClientStateListener
import cylatix.app.upgrade.BillingComponent

/**
 * Receives the result of a billing connection attempt; the component counts as ready only on
 * code 0, and the waiting work runs after the attempt either way.
 */
class ConnectionCallback(private val component: BillingComponent,
                         private val onResult: Runnable) : BillingClientStateListener {
    override fun a(responseCode: Int) {
        component.billingReady = responseCode == 0
        onResult.run()
    }

    override fun a() {
        component.billingReady = false
    }
}
