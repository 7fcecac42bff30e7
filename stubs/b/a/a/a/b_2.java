package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Play Billing 1.2.1's BillingBroadcastManager (obfuscated b.a.a.a.b), with the fields
 * BillingComponent reads: a is the application context and b_4 the purchases-updated receiver;
 * static a(manager) is the library's compiled accessor that hands out the receiver. No Play Store
 * runs here, so no purchases-updated broadcast arrives unless a test sends one.
 */
public class b_2 {
    public final Context a;
    public final a_2 b_4;

    b_2(Context context) {
        this.a = context;
        this.b_4 = new a_2();
    }

    public static a_2 a(b_2 manager) {
        return manager.b_4;
    }

    /** Unregisters the receiver if BillingComponent registered it; called when the client ends. */
    void destroy() {
        b_4.unRegister(a);
    }

    /**
     * Stand-in for BillingBroadcastReceiver (obfuscated b.a.a.a.b.a); b_4 is its isRegistered flag,
     * which BillingComponent sets once it has registered the receiver.
     */
    public static final class a_2 extends BroadcastReceiver {
        public boolean b_4;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The library hands the update to the client's PurchasesUpdatedListener; this app builds
            // its client without one, so the update is only logged.
            b.a.a.b.a_2.b("BillingBroadcastManager", "Purchases updated: " + intent.getAction());
        }

        void unRegister(Context context) {
            if (!b_4) {
                return;
            }
            context.unregisterReceiver(this);
            b_4 = false;
        }
    }
}
