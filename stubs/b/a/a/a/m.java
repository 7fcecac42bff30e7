package b.a.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for Play Billing 1.2.1's BillingClientImpl (obfuscated b.a.a.a.m), with the members
 * BillingComponent reads: a is the client state (0 disconnected, 1 connecting, 2 connected,
 * 3 closed), c the broadcast manager, d the application context, h the service connection,
 * b() isReady, a() endConnection, a(Callable) executeAsync and the inner service connection a_2.
 * There is no Play Store here: the package manager finds no billing service, so BillingComponent's
 * connection takes its "billing unavailable" path (code 3). Only a test that registers a billing
 * service itself gets a connection, and then the purchase query (h_2) still answers with no purchase
 * unless the test added one.
 */
public class m extends BillingClient {
    public int a;
    public b_2 c;
    public Context d;
    public ServiceConnection h;
    private ExecutorService executor;

    public m(Context context) {
        this.d = context.getApplicationContext();
        this.c = new b_2(this.d);
    }

    @Override
    public boolean b() {
        return a == 2 && h != null;
    }

    @Override
    public void a() {
        c.destroy();
        if (b()) {
            d.unbindService(h);
        }
        h = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        a = 3;
    }

    /** executeAsync: runs the call on the client's own thread. */
    public <T> Future<T> a(Callable<T> callable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor.submit(callable);
    }

    /**
     * Stand-in for BillingServiceConnection (obfuscated m.a): it reports the connection result to
     * the listener. The second constructor argument is the unused marker of the library's compiled
     * constructor.
     */
    public final class a_2 implements ServiceConnection {
        private final BillingClientStateListener listener;

        public a_2(BillingClientStateListener listener, Object unused) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            b.a.a.b.a_2.b("BillingClient", "Billing service connected.");
            a = 2;
            listener.a(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            b.a.a.b.a_2.c("BillingClient", "Billing service disconnected.");
            a = 0;
            listener.a();
        }
    }
}
