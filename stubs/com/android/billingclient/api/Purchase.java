package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing 1.2.1's Purchase: the purchase JSON as the Play Store sent it
 * (getOriginalJson), its signature (getSignature) and a(), the obfuscated getSku, read from the
 * JSON's productId. No purchase comes from a store here; only a test builds one.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject parsedJson;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** getSku */
    public String a() {
        return parsedJson.optString("productId");
    }

    /**
     * Stand-in for Purchase.PurchasesResult: a response code (a(), the obfuscated getResponseCode;
     * 0 is OK) and the purchases owned, which may be null when the query failed.
     */
    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        public PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        /** getResponseCode */
        public int a() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
