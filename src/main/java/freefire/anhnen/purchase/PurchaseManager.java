package freefire.anhnen.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;

import freefire.anhnen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseManager implements f, n {

    private d_2 billingClient;
    private Activity activity;
    private PurchaseListener listener;

    public PurchaseManager(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    private static void logAcknowledgeResult(h billingResult, String token) {
        billingResult.a();
    }

    private void consumePurchase(l purchase) {
        a_2 consumeParams =
                a_2.c()
                        .a(purchase.a())
                        .a();

        billingClient.a(consumeParams, this::onConsumed);
    }

    private void acknowledgePurchases(List<l> purchasesResult) {

        for (l purchase : purchasesResult) {
            j params =
                    j.c()
                    .a(purchase.a())
                    .a();
            billingClient.a(params, PurchaseManager::logAcknowledgeResult);
        }

    }

    private void onConsumed(h consumePurchaseResult) {
        if (consumePurchaseResult.a() == 0) {
            listener.onProStatusChecked(true);
        }
    }

    private void onPurchasesQueried(h purchaseResult, List purchasesList) {
        if (purchaseResult != null && purchaseResult.a() == 0) {
            if (purchasesList != null) {
                listener.onPurchasesLoaded(purchasesList);
            }
        }
    }

    private void connectClient() {
        billingClient.a(this);
    }

    private void queryProPurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add(activity.getString(R.string.PRO_VERSION));

        p.a_2 params =
                p.c().a(skuList).a("inapp");

        billingClient.a(params.a(), this::onPurchasesQueried);
    }

    @Override
    public void a() {
        connectClient();
    }

    @Override
    public void a(h billingResult) {

        if (billingResult != null && billingResult.a() == 0) {
            queryProPurchase();
        }

    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void a(h billingResult, List<l> purchases) {

        if (billingResult == null) {
            return;
        }

        int responseCode = billingResult.a();

        switch (responseCode) {
            case 0:
                if (purchases != null) {
                    for (l purchase : purchases) {
                        if (!purchase.c()) {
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

    public void launchBillingFlow(o purchase) {
        g params  = g.j().a(purchase).a();

        billingClient.a(activity, params);
    }

    public void initialize() {
        // Build the billing client and connect it
        billingClient = d_2
                .a(activity).a()
                .a(this)
                .b();

        connectClient();
    }

    public void notifyProStatus() {
        boolean hasPurchase = hasProPurchase();
        if (hasPurchase) {
            listener.onProStatusChecked(hasPurchase);
        }
    }

    public boolean hasProPurchase() {
        l.a_2 purchasesResult = billingClient.a("inapp");

        if (purchasesResult.b() == 0) {
            List<l> purchases = purchasesResult.c();
            if (purchases != null) {
                for (l purchase : purchases) {
                    if (purchase.c()) {
                        return true;
                    } else {
                        if (purchase.b() != 2) {
                            acknowledgePurchases(Collections.singletonList(purchase));
                        }
                    }
                }
            }
        }
        return false;
    }

    public interface PurchaseListener {

        void onPurchasesLoaded(List<o> skuDetailsList);

        void onProStatusChecked(boolean hasItem);
    }
}
