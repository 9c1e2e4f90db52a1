// Stand-in for Google Play Billing: a purchase (only ever one a test recorded) and the
// result of queryPurchases.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    final String sku;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** 1 = PURCHASED. */
    public int getPurchaseState() {
        // Fixed for every purchase, where the library can also answer 2, PENDING.
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchases;

        PurchasesResult(int responseCode, List<Purchase> purchases) {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
