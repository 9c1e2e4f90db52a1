/*
 * Shows a swipeable pager of wallpaper photos from which the user can set one as wallpaper, save
 * it to the gallery or add it to a list, while pages of type prouser are locked and downloads are
 * gated for free users. Photos come either from the presenter, when a DETAIL_FROM extra is
 * present, or from a parcelable list and start position in the intent. Each action sets a pending
 * flag and later calls loadBitmap, after a delay or a permission grant; loadBitmap fetches the
 * current page's bitmap through Glide or reuses bitmapCache, and handlePendingBitmap runs the
 * first pending action not yet done for that position. Per-position maps record finished actions,
 * so repeated taps on a page are skipped. Page changes update currentPosition and currentPhoto,
 * and for free users every fifth counted page loads an interstitial.
 */
package freefire.anhnen.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ramotion.circlemenu.CircleMenuView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.adapter2.PermissionHelper;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.DetailActivityBinding;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.detail_pre.DetailPreActivity;
import freefire.anhnen.dialog.DownloadProDialog;
import freefire.anhnen.dialog.OwnProviderDialog;
import freefire.anhnen.dialog.ThanksAuthorDialog;
import freefire.anhnen.photo_list.ListWallActivity;
import freefire.anhnen.purchase.PurTestActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDetailActivity
        extends BaseDataBindingActivity<DetailActivityBinding, DetailPresenter>
        implements RequestListener<Bitmap>, RewardedVideoAdListener,
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>, DownloadProDialog.DownloadProListener, OwnProviderDialog.OwnProviderListener,
        ThanksAuthorDialog.ThanksAuthorListener, DetailView {

    /**
     * When present, it is paused, resumed and destroyed with the activity, and it is destroyed and
     * cleared once its video closes.
     */
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAd;
    /**
     * adRequested blocks a second interstitial request until the loaded ad is closed;
     * proPromptPending gates the pro dialog after a save and when a dialog closes.
     */
    private boolean adRequested, proPromptPending;
    private Bitmap lastBitmap;
    private Photo currentPhoto;
    private String errorMessage;
    private WorkManager workManager;
    /**
     * currentPosition keys the three done maps and the bitmap cache; initialPosition is the start
     * page from the intent; viewedCount counts settled pages and drives the interstitial cadence.
     */
    private int currentPosition, initialPosition, viewedCount;
    private DataRepository photoRepository = DataRepository.getInstance();
    /**
     * Bitmaps by page position, reused by loadBitmap until they are recycled; onDestroy recycles
     * all of them.
     */
    private HashMap<Integer, Bitmap> bitmapCache;
    /**
     * In this map and the next two, the value done for a position means that action has already
     * run there.
     */
    private HashMap<Integer, String> listOpenedFlags;
    private HashMap<Integer, String> savedToGalleryFlags;
    private HashMap<Integer, String> wallpaperSetFlags;
    private CompositeDisposable disposables = new CompositeDisposable();
    private PhotoPagerAdapter adapter;
    private List<Photo> photos = new ArrayList<>();
    /**
     * Request code of the wallpaper chooser, matched in onActivityResult.
     */
    private final int requestCode = 211;
    private PermissionHelper permissionHelper = PermissionHelper.getInstance();
    /**
     * Set by the menu actions and read by handlePendingBitmap; each flag is cleared by its own
     * action method, not by handlePendingBitmap.
     */
    private boolean pendingSaveToGallery, pendingSetWallpaper, pendingCacheSave;

    public ImageDetailActivity() {
        bitmapCache = new HashMap<>();
        savedToGalleryFlags = new HashMap<>();
        listOpenedFlags = new HashMap<>();
        wallpaperSetFlags = new HashMap<>();
    }

    /**
     * Requests at most one interstitial at a time, and does nothing when no ad object exists; the
     * listener from setAdListener shows the ad on load and clears adRequested on close.
     */
    private void loadInterstitialAd() {
        if (!adRequested && interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            adRequested = true;
        }
    }

    private void showSavingState() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(R.string.in_saving);
    }

    /**
     * Also restores the loading caption, so the next onLoadStart shows loading text again.
     */
    private void hideSavingState() {
        binding.progressBar.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
        binding.titleText.setText(R.string.in_loading);
    }

    private void loadCurrentForWallpaper() {
        loadBitmap(currentPhoto.getFullUrl());
    }

    private void loadCurrentForSave() {
        loadBitmap(currentPhoto.getFullUrl());
    }

    /**
     * Runs one action per bitmap, in the order gallery save, wallpaper, cache, skipping any
     * already done for the current position; with save and wallpaper both pending, only the save
     * runs and the wallpaper waits for another loadBitmap call.
     */
    private void handlePendingBitmap(Bitmap bitmap) {
        if (pendingSaveToGallery && savedToGalleryFlags.get(currentPosition) == null) {
            saveBitmapToGallery(bitmap);
        } else {
            if (pendingSetWallpaper && wallpaperSetFlags.get(currentPosition) == null) {
                setAsWallpaper(bitmap);
            } else {
                if (pendingCacheSave && listOpenedFlags.get(currentPosition) == null) {
                    cacheBitmap(bitmap);
                }
            }
        }
    }

    /**
     * With permission, it writes a quality-80 JPEG into a folder of the public Pictures directory,
     * registers it with the media scanner so galleries list it, marks the position done and
     * consumes one daily download; without permission it only asks for it.
     */
    private void saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap != null) {
            if (permissionHelper.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showSavingState();
                File root = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        "FF-Wall");
                try {
                    if (!root.exists()) {
                        root.mkdir();
                    }
                    // createTempFile adds a unique part to the millisecond prefix, so two saves in
                    // the same millisecond do not overwrite each other.
                    File file = File.createTempFile(System.currentTimeMillis() + "", ".jpg", root);
                    File f = new File(file.getAbsolutePath());
                    FileOutputStream outputStream = new FileOutputStream(f, false);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    MediaScannerConnection
                            .scanFile(this, new String[]{file.getAbsolutePath()},
                                    new String[]{"image/jpg"}, null);
                    showMessage(getString(R.string.save_image_success_mes));
                    savedToGalleryFlags.put(currentPosition, "done");
                    presenter.consumeDownloadLimit();
                    if (proPromptPending && !presenter.isProDownloadLimitReached()) {
                        showProDialog();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showMessage(getString(R.string.save_image_fail_mes));
                }
                // Runs after both success and failure, so the saving display does not stay
                // visible.
                hideSavingState();
            } else {
                permissionHelper.requestPermissions(this);
            }
            // A null bitmap skips this and leaves the flag set for a later bitmap.
            pendingSaveToGallery = false;
        }
    }

    /**
     * Runs on the io scheduler from addPhotoToLive. When updatePhoto returns 0 the photo is
     * inserted; any other count stores a message for onComplete to show.
     */
    private void insertPhoto(Photo photo) throws Exception {
        if (photoRepository.updatePhoto(photo) == 0) {
            photoRepository.insertPhoto(photo);
        } else {
            errorMessage = getString(R.string.error_add_live_exist);
        }
    }

    /**
     * Shows the loading state, then either fetches the URL through DialogUtils' transformer or,
     * when the current position already has an unrecycled cached bitmap, hands that to
     * handlePendingBitmap at once.
     */
    private void loadBitmap(final String url) {
        onLoadStart();
        if (bitmapCache.get(currentPosition) == null || bitmapCache
                .get(currentPosition).isRecycled()) {
            Flowable.fromCallable(() -> fetchBitmap(url))
                    .compose(DialogUtils.observableTransformer())
                    .subscribe(new ApiObserver<Bitmap>() {

                        @Override
                        public void onFinish() {
                            onLoadEnd();
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // currentPosition is read when the bitmap arrives, so a page change
                            // during the fetch files both the action and the cache entry under the
                            // new page.
                            handlePendingBitmap(bitmap);
                            bitmapCache.put(currentPosition, bitmap);
                        }

                        @Override
                        public void onApiError(ApiException e) {
                            showMessage(getString(R.string.problem_load_image));
                        }
                    });
        } else {
            handlePendingBitmap(bitmapCache.get(currentPosition));
            onLoadEnd();
        }
    }

    /**
     * Blocks on Glide's future until the image is decoded, which Glide does not allow on the main
     * thread; DATA disk caching keeps the downloaded original for later loads.
     */
    private Bitmap fetchBitmap(String url) throws Exception {
        return GlideApp.with(this)
                .asBitmap()
                .load(url)
                .optionalCenterCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit()
                .get();
    }

    /**
     * Rejects any name whose canonical path leaves dir, such as one built from parent-directory
     * steps; the trailing separator stops a sibling folder such as cache2 from passing as cache.
     */
    private File fileInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("File name outside of directory: " + name);
        }
        return file;
    }

    /**
     * Writes a quality-90 JPEG into the app cache folder, using the photo's url field as the file
     * name.
     */
    private void cacheBitmap(Bitmap bitmap) {
        File cache = new File(getCacheDir(), "FreeFireWall");
        try {
            if (!cache.exists()) {
                cache.mkdirs();
            }
            File file = fileInDir(cache, currentPhoto.url);
            // An already cached file leaves the pending flag set
            if (file.exists()) {
                return;
            }
            FileOutputStream outputStream = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared after a write and after an IOException alike.
        pendingCacheSave = false;
    }

    /**
     * Writes to the same cache file as cacheBitmap, overwriting it, then offers it to other apps
     * through a FileProvider URI in an attach-data chooser whose result returns with requestCode.
     */
    private void setAsWallpaper(Bitmap bitmap) {
        File cache = new File(getCacheDir(), "FreeFireWall");
        try {
            if (!cache.exists()) {
                cache.mkdirs();
            }
            File file = fileInDir(cache, currentPhoto.url);
            FileOutputStream outputStream = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            Uri imageUri = FileProvider
                    .getUriForFile(this, "freefire.anhnen.fileprovider", file);
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Lets the chosen app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Marked done before the chooser returns, so the position counts as set even if the
            // user backs out.
            wallpaperSetFlags.put(currentPosition, "done");
            presenter.markGotItDataSaving();
            startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.title_you_want_set)),
                    requestCode);
        } catch (IOException ignored) {
        }
        // Cleared even when writing failed, so the action is not retried with the next bitmap.
        pendingSetWallpaper = false;
    }

    /**
     * The ad shows as soon as it loads, and closing it lets loadInterstitialAd request again.
     */
    private void setAdListener() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    adRequested = false;
                }

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
        }
    }

    private void setupCircleMenu() {
        binding.circleMenu.setEventListener(new CircleMenuView.EventListener() {

            @Override
            public void onMenuCloseAnimationEnd(CircleMenuView menuView) {
            }

            @Override
            public void onButtonClickAnimationEnd(CircleMenuView menuView, int buttonIndex) {
                // Menu buttons by index: 0 sets wallpaper, 1 adds to the list, 2 downloads.
                switch (buttonIndex) {
                    case 0:
                        onSetWallpaperClicked();
                        break;
                    case 1:
                        onSaveClicked();
                        break;
                    case 2:
                        onDownloadClicked();
                        break;
                }
            }
        });
    }

    /**
     * Asks for pro with a fixed message; confirming counts one pro download through
     * onProviderConfirmed.
     */
    private void showProDialog() {
        Bundle args = new Bundle();
        args.putString("TV_PRO_INPUT", getString(R.string.dialog_need_pro_download));
        OwnProviderDialog ownProviderDialog = OwnProviderDialog.withArguments(args);
        ownProviderDialog.setListener(this);
        ownProviderDialog.show(getSupportFragmentManager(), "OwnProDialog");
    }

    private void showDownloadUnlimitDialog() {
        DownloadProDialog downloadProDialog = DownloadProDialog.newInstance();
        downloadProDialog.setListener(this);
        downloadProDialog.show(getSupportFragmentManager(), "DownloadUnlimitDialog");
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    /**
     * Counts one pro download, then opens the purchase screen.
     */
    @Override
    public void onDismissed(DialogFragment dialog) {
        presenter.incrementProDownloadCount();
        dialog.dismiss();
        startActivity(new Intent(this, PurTestActivity.class));
    }

    /**
     * On a locked page, free users see the last bitmap Glide delivered and nothing is counted. On
     * other pages the daily limit is reloaded and the page is counted: starting at page 4, its
     * settle counts 1, and the fourth page change after it reaches 5 and loads an interstitial.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int adapterPosition) {
        currentPosition = adapterPosition;
        // The pager position indexes photos directly, so photos must match the adapter's items.
        currentPhoto = photos.get(adapterPosition);
        if (currentPhoto.type.equalsIgnoreCase("prouser") && !presenter.isPro.get()) {
            presenter.lockedState.set(true);
            // A locked first page ends the screen's loading as well.
            if (viewedCount == 0) {
                onLoadEnd();
            }
            if (lastBitmap != null && !lastBitmap.isRecycled()) {
                binding.viewModel.imgPro.setImageBitmap(lastBitmap);
                return;
            }
            return;
        }
        presenter.lockedState.set(false);
        presenter.loadDownloadLimit();
        // Until the start page itself settles, settles on other positions are ignored.
        if (viewedCount == 0) {
            if (adapterPosition == initialPosition) {
                viewedCount += 1;
                onLoadEnd();
                return;
            }
            return;
        }
        viewedCount += 1;
        // Every fifth page shows an interstitial to free users
        if (viewedCount % 5 == 0 && !presenter.isPro.get()) {
            loadInterstitialAd();
        }
    }

    /**
     * Loads the bitmap, which caches it while pendingCacheSave is set, and runs the database write
     * on the io scheduler; on completion it shows any stored message, opens the list screen and
     * marks the position done.
     */
    public void addPhotoToLive(final Photo photo) {
        this.loadBitmap(photo.getFullUrl());
        Completable.fromAction(() -> this.insertPhoto(photo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        if (errorMessage != null) {
                            Toast.makeText(ImageDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                            // Cleared so a later add does not show the message again.
                            errorMessage = null;
                        }
                        presenter.markGotItDataSaving();
                        Intent intent = new Intent(ImageDetailActivity.this, ListWallActivity.class);
                        intent.putExtra("ARG_PRE_ACT_NAME", "IMAGE_DETAIL");
                        startActivity(intent);
                        // Only a completed write marks the position; onError leaves it unmarked.
                        listOpenedFlags.put(currentPosition, "done");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Used on the presenter path: the pager is attached and filled here instead of in initView.
     */
    @Override
    public void showPhotos(List<? extends Photo> termPhotos) {
        photos.addAll(termPhotos);
        binding.scrollView.addOnItemChangedListener(this);
        binding.scrollView.setAdapter(adapter);
        adapter.setItems(photos);
        loadInterstitialAd();
    }

    /**
     * Every successful pager load clears limitReached and becomes lastBitmap; returning false lets
     * Glide still set the image on its view.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                     boolean isFirstResource) {
        presenter.limitReached.set(false);
        lastBitmap = resource;
        return false;
    }

    /**
     * Returning false keeps Glide's normal failure handling on the target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        presenter.limitReached.set(true);
        return false;
    }

    /**
     * Opens this app's store page as a separate task and records acceptance, which stops the
     * thank-you dialog after later wallpaper results.
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=".concat(getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        presenter.markSayAccepted();
        dialog.dismiss();

    }

    /**
     * Cancelling sends the user to the purchase screen.
     */
    @Override
    public void onCancelled(DialogFragment dialog) {
        dialog.dismiss();
        startActivity(new Intent(this, PurTestActivity.class));
    }

    public void onDownloadClicked() {
        // Downloads directly, after a 3 second delay, only when the isPro check passes. Otherwise
        // the unlimited-download dialog is shown. Without storage permission, the pending flag is
        // set first so the reload after a grant performs the save.
        // Both checks come before the permission, so a grant cannot pass them; a pro user's
        // downloads stop for the day once the daily limit is used up.
        if (!presenter.isPro.get()) {
            showDownloadUnlimitDialog();
        } else if (presenter.downloadLimit <= 0) {
            showMessage(getString(R.string.download_limit_reached));
        } else if (permissionHelper.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            pendingSaveToGallery = true;
            new Handler().postDelayed(() -> loadCurrentForSave(), 3000L);
        } else {
            pendingSaveToGallery = true;
            permissionHelper.requestPermissions(this);
        }
    }

    /**
     * No permission is asked, as the file goes to the app's own cache folder.
     */
    public void onSetWallpaperClicked() {
        pendingSetWallpaper = true;
        new Handler().postDelayed(() -> loadCurrentForWallpaper(), 3000L);
    }

    /**
     * Without permission, the flag stays set, so the bitmap reload after a grant caches the image.
     */
    public void onSaveClicked() {
        pendingCacheSave = true;
        if (permissionHelper.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            addPhotoToLive(currentPhoto);
        } else {
            permissionHelper.requestPermissions(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_image;
    }

    /**
     * On the DETAIL_FROM path the pager is attached in showPhotos once photos arrive; otherwise
     * the intent's list and start position are used, and a missing list finishes the activity.
     */
    @Override
    public void initView() {
        presenter = new DetailPresenter(this);
        binding.setDetail(presenter);
        onLoadStart();
        String type = getIntent().getStringExtra("DETAIL_FROM");
        GlideApp.with(this).asDrawable().load(R.drawable.ic_diad)
                .format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.imageAction);
        // Only free users get an interstitial object, and the ad methods do nothing while it is
        // null.
        if (!presenter.isPro.get()) {
            Log.i("ImageDetailActivity", "init QC: ");
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.INTER_PHT_DETAIL));
        }
        if (type != null) {
            presenter.loadPhotos();
            adapter = new PhotoPagerAdapter(GlideApp.with(this));
            adapter.setRequestListener(this);
            binding.scrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8f).build());
            setupCircleMenu();
            setAdListener();
        } else {
            photos = getIntent().getParcelableArrayListExtra("photo_list_in_detail");
            initialPosition = getIntent().getIntExtra("posi_photo", 0);
            if (!presenter.isPro.get()) {
                loadInterstitialAd();
                setAdListener();
            }
            if (photos != null) {
                Log.i("ImageDetailActivity", "local ff photos in detail: " + photos.size());
                adapter = new PhotoPagerAdapter(GlideApp.with(this));
                binding.scrollView.addOnItemChangedListener(this);
                binding.scrollView.setAdapter(adapter);
                adapter.setItems(photos);
                adapter.setRequestListener(this);
                binding.scrollView.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.8f).build());
                // Opens the pager on the photo at the passed position.
                binding.scrollView.scrollToPosition(initialPosition);
                setupCircleMenu();
            } else {
                finish();
            }
        }
    }

    @Override
    public void openPreview() {
        startActivity(new Intent(this, DetailPreActivity.class));
    }

    /**
     * Only a successful wallpaper chooser result shows the thank-you dialog, while acceptance is
     * not yet recorded, and cancels the unique work named WallAllWay.
     */
    @Override
    protected void onActivityResult(int requestCodee, int resultCode, Intent data) {
        super.onActivityResult(requestCodee, resultCode, data);
        if (requestCodee == this.requestCode && resultCode == RESULT_OK) {
            if (presenter.isSayAccepted() == 0) {
                ThanksAuthorDialog dialog = ThanksAuthorDialog.getInstance();
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), "SayToAuthDialog");
            }
            if (workManager == null) {
                workManager = WorkManager.getInstance(this);
            }
            workManager.cancelUniqueWork("WallAllWay");
        }
    }

    /**
     * Recycles every cached bitmap, so none of them may be drawn or reused afterwards;
     * subscriptions and the done maps are cleared too.
     */
    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
        disposables.clear();
        for (Bitmap bitmap : bitmapCache.values()) {
            bitmap.recycle();
        }
        listOpenedFlags.clear();
        wallpaperSetFlags.clear();
        savedToGalleryFlags.clear();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
        super.onPause();
    }

    /**
     * A grant reloads the current photo's bitmap after 3 seconds, so whichever action flag is
     * pending then runs; a denial leaves the flags set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            // 99 is the request code the permission helper asks with
            if (requestCode == 99 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadBitmap(currentPhoto.getFullUrl());
                    }
                }, 3000L);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
    }

    /**
     * The reward amount becomes the stored daily limit.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        presenter.setDownloadLimit(rewardItem.getAmount());
    }

    /**
     * Because setDownloadLimit stamps no date, the reload keeps the reward only if a download was
     * already consumed today; otherwise the limit resets to 3 before the download is retried.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        rewardedVideoAd.destroy(this);
        rewardedVideoAd = null;
        presenter.loadDownloadLimit();
        onDownloadClicked();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Ends the loading state and shows the video once it is ready.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        onLoadEnd();
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void openPurchase() {
        startActivity(new Intent(this, PurTestActivity.class));
    }

    /**
     * Leaves the caption text as it is, which hideSavingState resets to the loading text.
     */
    @Override
    public void onLoadStart() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        binding.progressBar.setVisibility(View.GONE);
        binding.titleText.setVisibility(View.GONE);
    }

    /**
     * Offers the pro dialog when a prompt is pending and the pro count is still 2 or less.
     */
    @Override
    public void onClose() {
        if (proPromptPending && !presenter.isProDownloadLimitReached()) {
            showProDialog();
        }
    }

    @Override
    public void onConfirmed() {
    }

    /**
     * Each confirmation counts one pro download; after three of them, isProDownloadLimitReached
     * stops further pro prompts.
     */
    @Override
    public void onProviderConfirmed() {
        presenter.incrementProDownloadCount();
    }
}
