// Stand-in for Google Play Billing that answers unpaid: every call succeeds, products get a
// fixed price, and a purchase flow grants nothing (USER_CANCELED) unless a test recorded a
// purchase with recordPurchaseForTest. Answers are posted to the main thread like the real ones.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final List<Purchase> purchases = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only (nothing in the app calls it): records a purchase of sku, which later
     * purchase flows for that sku and queryPurchases then report.
     */
    public static void recordPurchaseForTest(String sku, String token) {
        purchases.add(new Purchase(sku, token));
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, "$0.99"));
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.sku.equals(params.skuDetails.getSku())) {
                bought.add(purchase);
            }
        }
        handler.post(() -> listener.onPurchasesUpdated(
                new BillingResult(bought.isEmpty() ? USER_CANCELED : OK), bought.isEmpty() ? null : bought));
        return new BillingResult(OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(OK, new ArrayList<>(purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(OK)));
    }

    /**
     * The purchase stays recorded here, so queryPurchases still reports it; the library no longer
     * lists a consumed purchase as owned.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        handler.post(() -> responseListener.onConsumeResponse(new BillingResult(OK), params.purchaseToken));
    }

    public static class Builder {

        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, while the library's build throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Accepts a null listener, where the library's build throws without one.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
