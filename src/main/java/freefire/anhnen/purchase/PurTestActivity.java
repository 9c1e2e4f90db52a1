/*
 * Shows the pro-upgrade screen. It starts a PurchaseManager that connects to Play Billing, looks
 * up the pro SKU and shows its price. When the billing side reports an owned purchase, it sends
 * device info to the server through PurTestPresenter. The presenter reports the server's
 * confirmation back through onPurchaseSuccess, which marks the app as paid and closes the screen.
 * The purchase field is filled by onPurchasesLoaded and is what launchPurchase hands to the
 * billing flow, so a purchase can only start after the SKU query has returned.
 */
package freefire.anhnen.purchase;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import freefire.anhnen.AppManager;
import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.ProBinding;
import freefire.anhnen.data.request.DeviceInfoRequest;

import java.util.List;

public class PurTestActivity extends BaseDataBindingActivity<ProBinding, PurTestPresenter>
        implements PurchaseManager.PurchaseListener, PurTestView {

    private PurchaseManager purchaseManager;
    private PackageInfo packageInfo;
    private SkuDetails purchase;


    @Override
    public int getLayoutId() {
        return R.layout.activity_pur_test;
    }

    @Override
    public void initView() {
        // The presenter is handed to the binding as its purchase handler, and it forwards
        // requestPurchase and requestClose back to launchPurchase and closeScreen here.
        presenter = new PurTestPresenter(this);
        binding.setPurchaseHandler(presenter);

        // initialize builds the billing client and starts connecting. Everything after that
        // arrives through the PurchaseListener callbacks below.
        purchaseManager = new PurchaseManager(this, this);
        purchaseManager.initialize();
        // Read once here, and buildUserInfo later takes versionName from it.
        packageInfo = getAppPackageInfo();

        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(this);
        progressDrawable.setStrokeWidth(2.0F);
        progressDrawable.setCenterRadius(20.0F);
        progressDrawable.start();

        // The spinner shows until Glide loads the picture URL that the presenter reads from stored
        // user data. DATA keeps the downloaded source bytes in the disk cache.
        GlideApp.with(this)
                .load(presenter.getProPictureUrl())
                .placeholder(progressDrawable)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.proImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    private PackageInfo getAppPackageInfo() {

        PackageInfo pkgInfo = null;

        try {
            pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pkgInfo;
    }


    /**
     * Collects what the server verification needs: the Android ID, the app version, the loaded SKU
     * when there is one, and the locally stored paid flag.
     */
    private DeviceInfoRequest buildUserInfo() {
        DeviceInfoRequest userInfo = new DeviceInfoRequest();
        userInfo.deviceId = getAndroidId();
        userInfo.versionName = packageInfo.versionName;
        if (purchase != null) {
            userInfo.sku = purchase.getSku();
        }
        userInfo.contributor = AppManager.localUtil.isProPaid();

        return userInfo;
    }

    @Override
    public void onPurchasesLoaded(List<SkuDetails> skuDetailsList) {
        // Only the first SkuDetails is used, since the query in PurchaseManager asks for a single
        // SKU.
        purchase = skuDetailsList.get(0);

        if (purchase != null) {
            binding.priceText.setText(purchase.getPrice());
            // After the price is shown, the owned-purchase check runs. It calls back
            // onProStatusChecked only when it finds a purchase.
            purchaseManager.notifyProStatus();
        }
    }

    @Override
    public void onProStatusChecked(boolean hasPurchase) {
        // false can arrive from the already-owned path when no acknowledged purchase exists, and
        // nothing is sent then.
        if (hasPurchase) {
            presenter.verifyPurchase(buildUserInfo());
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }


    @Override
    public void launchPurchase() {
        purchaseManager.launchBillingFlow(purchase);
    }

    @Override
    public void onPurchaseSuccess() {
        // Reached only after the server accepted the verification. Both the in-memory and the
        // stored paid flags are set before the screen closes.
        Toast.makeText(this, R.string.up_pro_version_success, Toast.LENGTH_LONG).show();
        AppManager.updateProPaid(true);
        presenter.savePaidFlag();
        finish();
    }

    public String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    @Override
    public void closeScreen() {
        finish();
    }
}
