package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 1.2.1's BillingClient (the Play Store billing service is not available
 * here). Only the two members BillingComponent calls, under the library's obfuscated names:
 * b() is isReady and a() is endConnection. The client is b.a.a.a.m.
 */
public abstract class BillingClient {
    /** isReady: true while the client is connected to the billing service. */
    public abstract boolean b();

    /** endConnection: closes the client; it cannot be used again. */
    public abstract void a();
}
