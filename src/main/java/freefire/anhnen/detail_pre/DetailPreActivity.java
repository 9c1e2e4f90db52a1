/*
 * Runs a screen for reserving a daily wallpaper. initView builds a DetailPrePresenter and binds it
 * to the layout, and the presenter calls back through DetailPreView to show promo images, errors
 * and the failure state. When the device is online at start, the screen loads the promo images
 * and, for users who have not paid, inserts a banner ad whose lifecycle follows the activity's. A
 * successful reservation comes back as enqueueReserveWork, which schedules one network-bound
 * background job for the next morning.
 */
package freefire.anhnen.detail_pre;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.DetailPreItemBinding;
import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.model.NotifyImages;
import freefire.anhnen.wall_reserve.ReserveWorker;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DetailPreActivity extends BaseDataBindingActivity<DetailPreItemBinding, DetailPrePresenter> implements DetailPreView {
    /**
     * Shared listener for the no-network dialog's button; it only closes the dialog.
     */
    private DialogInterface.OnClickListener dismissListener = (dialog, which) -> dismissDialog(dialog, which);
    private AdView adView;
    private WorkManager workManager;

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Offers one labelled button whose listener only dismisses; nothing retries the image or ad
     * load after the dialog closes.
     */
    private void showNoNetworkDialog() {
        DialogUtils.showChoiceDialog(this,
                R.drawable.ic_wifi_off,
                R.string.title_no_network,
                getString(R.string.msg_no_network),
                getString(R.string.yes),
                null,
                dismissListener, false);
    }

    private void loadBannerAd() {
        // Paid users get no ad and adView stays null, which is why onPause, onResume and onDestroy
        // check for null. This reads presenter.isPaid, so it must run after initView has created
        // the presenter.
        if (presenter.isPaid.get()) {
            return;
        }
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.BN_RESER_WALL));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Index 1 places the banner right after the first child of layoutFirst rather than at the
        // end.
        binding.layoutFirst.addView(adView, 1);
    }

    /**
     * Gives the delay until tomorrow at 08:00 local time, with seconds and milliseconds left as
     * they are now. For example, at 14:30:20.500 the target is 08:00:20.500 the next day, about
     * 17.5 hours (63,000,000 ms), less the few ms between the two clock reads.
     */
    private long millisUntilNextReserve() {
        Date now = new Date();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);

        return calendar.getTimeInMillis() - System.currentTimeMillis();
    }

    @Override
    public void enqueueReserveWork(GiftNotification notification) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Data data = new Data.Builder()
                .putString("URI_RESERVE", notification.getBigPictureUrl())
                .build();

        OneTimeWorkRequest reserveWork = new OneTimeWorkRequest.Builder(ReserveWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(millisUntilNextReserve(), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();
        // A fixed name with REPLACE means a new reservation cancels any pending job instead of
        // queueing a second one. The picture URL travels as input data under "URI_RESERVE", and
        // the job waits for both the delay and a connected network.
        workManager.enqueueUniqueWork("ReserveWorkTomo", ExistingWorkPolicy.REPLACE, reserveWork);
    }

    @Override
    public void showGiftImages(NotifyImages images) {
        // Each of the three slots loads on its own: a null image field leaves that slot untouched,
        // and a null images object loads nothing. DATA caches the original downloaded bytes on
        // disk.
        if (images != null && images.image1 != null) {
            GlideApp.with(this)
                    .load(images.getImg1Url())
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.imageFirst);
        }
        if (images != null && images.image2 != null) {
            GlideApp.with(this)
                    .load(images.getImg2Url())
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.imageSecond);
        }
        if (images != null && images.image3 != null) {
            GlideApp.with(this)
                    .load(images.getImg3Url())
                    .optionalCenterCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(binding.imageThird);
        }
    }

    @Override
    public void showError(String errorMsg) {
        DialogUtils.showMessage(this, errorMsg);
    }

    @Override
    public void showReserveFailed() {
        binding.buttonClose.setEnabled(false);
        binding.textFirst.setText(R.string.reserve_wallpaper_reser_fail);
    }

    @Override
    public boolean isNetworkAvailable() {
        if (!DialogUtils.isNetworkAvailable(this)) {
            return false;
        }
        return true;
    }

    @Override
    public void openHelp() {
        startActivity(new Intent(DetailPreActivity.this, HelpActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_pre;
    }

    @Override
    public void initView() {
        // The presenter must exist before binding and before loadBannerAd reads its isPaid flag.
        presenter = new DetailPrePresenter(this);
        binding.setPreDetail(presenter);

        // Fetched here so it is ready before any reservation can succeed, since enqueueReserveWork
        // uses it.
        workManager = WorkManager.getInstance(getApplicationContext());

        if (DialogUtils.isNetworkAvailable(this)) {
            presenter.loadImages();
            loadBannerAd();
        } else {
            showNoNetworkDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public String getAndroidId() {
        // The presenter sends this value as the device ID in the reserve request.
        return Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void closeScreen() {
        finish();
    }
}
