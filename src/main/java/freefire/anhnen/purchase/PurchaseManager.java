/*
 * Wraps the Play Billing client for one in-app pro SKU. initialize builds the client and connects.
 * On a successful setup it queries the SKU details and passes them to the listener, and it
 * reconnects whenever the service disconnects. Ownership is checked either synchronously through
 * hasProPurchase or through onPurchasesUpdated after a billing flow. Both paths report to the
 * listener via onProStatusChecked. initialize must run before any other public method, because
 * billingClient is only created there.
 */
package freefire.anhnen.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import freefire.anhnen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseManager implements BillingClientStateListener, PurchasesUpdatedListener {

    private BillingClient billingClient;
    private Activity activity;
    private PurchaseListener listener;

    public PurchaseManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private static void logAcknowledgeResult(BillingResult billingResult, String token) {
        billingResult.getResponseCode();
    }

    /**
     * Sends an acknowledge request for one purchase by its token. onConsumed reports ownership
     * once that request returns OK.
     */
    private void consumePurchase(Purchase purchase) {
        AcknowledgePurchaseParams consumeParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        billingClient.acknowledgePurchase(consumeParams, this::onConsumed);
    }

    /**
     * Sends a consume request through consumeAsync for each purchase's token, and the results go
     * to logAcknowledgeResult.
     */
    private void acknowledgePurchases(List<Purchase> purchasesResult) {

        for (Purchase purchase : purchasesResult) {
            ConsumeParams params =
                    ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.consumeAsync(params, PurchaseManager::logAcknowledgeResult);
        }

    }

    private void onConsumed(BillingResult consumePurchaseResult) {
        // 0 is BillingResponseCode.OK, and any other result reports nothing.
        if (consumePurchaseResult.getResponseCode() == 0) {
            listener.onProStatusChecked(true);
        }
    }

    /**
     * Receives the SkuDetails list from the query. It is passed on only for an OK result with a
     * non-null list.
     */
    private void onPurchasesQueried(BillingResult purchaseResult, List purchasesList) {
        if (purchaseResult != null && purchaseResult.getResponseCode() == 0) {
            if (purchasesList != null) {
                listener.onPurchasesLoaded(purchasesList);
            }
        }
    }

    private void connectClient() {
        billingClient.startConnection(this);
    }

    /**
     * Asks for the details of the one SKU whose id comes from the PRO_VERSION string resource, as
     * an in-app product rather than a subscription.
     */
    private void queryProPurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(activity.getString(R.string.PRO_VERSION));

        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType("inapp");

        billingClient.querySkuDetailsAsync(params.build(), this::onPurchasesQueried);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects at once. A successful reconnect runs onBillingSetupFinished again, which
        // repeats the SKU query.
        connectClient();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // The SKU query needs a connected client, so it starts only from an OK setup result.
        if (billingResult != null && billingResult.getResponseCode() == 0) {
            queryProPurchase();
        }

    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult == null) {
            return;
        }

        int responseCode = billingResult.getResponseCode();

        // 0 is OK after a completed flow. 7 is ITEM_ALREADY_OWNED: the owned state is checked
        // again with hasProPurchase and reported even when false. Other codes, such as a cancelled
        // flow, report nothing.
        switch (responseCode) {
            case 0:
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        // An unacknowledged purchase is reported only after its acknowledgement
                        // succeeds in onConsumed, while an acknowledged one is reported at once.
                        // The listener can be called once per purchase in the list.
                        if (!purchase.isAcknowledged()) {
                            consumePurchase(purchase);
                        } else {
                            listener.onProStatusChecked(true);
                        }
                    }
                }
                break;

            case 7:
                boolean hasItem = hasProPurchase();
                listener.onProStatusChecked(hasItem);
                break;
            default:
                break;
        }
    }

    public void launchBillingFlow(SkuDetails purchase) {
        BillingFlowParams params  = BillingFlowParams.newBuilder().setSkuDetails(purchase).build();

        billingClient.launchBillingFlow(activity, params);
    }

    public void initialize() {
        // Build the billing client and connect it
        billingClient = BillingClient
                .newBuilder(activity).enablePendingPurchases()
                .setListener(this)
                .build();

        connectClient();
    }

    public void notifyProStatus() {
        // Only a positive result is passed on, and false stays silent here.
        boolean hasPurchase = hasProPurchase();
        if (hasPurchase) {
            listener.onProStatusChecked(hasPurchase);
        }
    }

    /**
     * Queries the client's cached in-app purchases synchronously and returns true at the first
     * acknowledged one. Each unacknowledged purchase met before that goes to acknowledgePurchases,
     * unless its state is 2 (PENDING). Example: with [unacknowledged purchased, acknowledged], the
     * first is sent for consumption and the method returns true. With only a pending purchase,
     * nothing is sent and the result is false.
     */
    public boolean hasProPurchase() {
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");

        if (purchasesResult.getResponseCode() == 0) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.isAcknowledged()) {
                        return true;
                    } else {
                        if (purchase.getPurchaseState() != 2) {
                            acknowledgePurchases(Collections.singletonList(purchase));
                        }
                    }
                }
            }
        }
        return false;
    }

    public interface PurchaseListener {

        void onPurchasesLoaded(List<SkuDetails> skuDetailsList);

        void onProStatusChecked(boolean hasItem);
    }
}
