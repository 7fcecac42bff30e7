package b.a.a.b;

import android.util.Log;

/**
 * Stand-in for Play Billing 1.2.1's logger com.android.billingclient.util.BillingHelper (obfuscated
 * b.a.a.b.a): b(tag, msg) is logVerbose and c(tag, msg) is logWarn. Both write to android.util.Log.
 */
public final class a_2 {
    private a_2() {
    }

    /** logVerbose */
    public static void b(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** logWarn */
    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
