package com.android.billingclient.api;

/**
 * Stand-in for Play Billing 1.2.1's BillingClientStateListener, under the library's obfuscated
 * member names: a(int) is onBillingSetupFinished (0 connected, 3 billing unavailable, 5 developer
 * error) and a() is onBillingServiceDisconnected. app.core.billing.ConnectionCallback implements it.
 */
public interface BillingClientStateListener {
    void a(int responseCode);

    void a();
}
