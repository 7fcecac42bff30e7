package b.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing 1.2.1's queryPurchases Callable (obfuscated b.a.a.a.h), made with the
 * client and the SKU type ("inapp"). There is no Play Store here, so it answers from the purchases
 * this class holds: none, unless a test adds one with addPurchase. A client that is not connected
 * gets -1 (service disconnected).
 */
public final class h_2 implements Callable<Purchase.PurchasesResult> {
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    private final m client;
    private final String skuType;

    public h_2(m client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    /** For tests only: the purchase is then owned, for queries of that SKU type. */
    public static synchronized void addPurchase(String skuType, Purchase purchase) {
        List<Purchase> owned = OWNED.get(skuType);
        if (owned == null) {
            owned = new ArrayList<>();
            OWNED.put(skuType, owned);
        }
        owned.add(purchase);
    }

    /** For tests only: forgets every purchase added. */
    public static synchronized void clearPurchases() {
        OWNED.clear();
    }

    @Override
    public Purchase.PurchasesResult call() {
        if (!client.b()) {
            return new Purchase.PurchasesResult(-1, null);
        }
        synchronized (h_2.class) {
            List<Purchase> owned = OWNED.get(skuType);
            return new Purchase.PurchasesResult(0,
                    owned == null ? new ArrayList<Purchase>() : new ArrayList<>(owned));
        }
    }
}
