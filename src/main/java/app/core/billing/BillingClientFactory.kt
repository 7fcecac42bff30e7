package app.core.billing

import b.a.a.a.m
import com.android.billingclient.api.BillingClient
import cylatix.app.upgrade.BillingComponent

/**
 * Builds the billing client of the component's activity; BillingComponent reads it as the
 * client implementation m.
 */
class BillingClientFactory(private val component: BillingComponent) : () -> BillingClient {
    /**
     * Each call builds a new client for the component's current activity.
     */
    override fun invoke(): BillingClient = m(component.activity)
}
