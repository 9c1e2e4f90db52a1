/*
 * Shows a three-column grid of photos, lets the user select some, and on save writes the selected
 * images as JPEG files into the app cache before leaving. initView creates the presenter, reads
 * the ARG_PRE_ACT_TO_CHOOSE extra and asks the presenter for the "all" or the "notify" list. The
 * presenter calls back into showPhotos, onLoadStart, onLoadEnd and onLoadError. The adapter
 * reports selection changes, clicks and locked photos back to this activity. Saving runs
 * savePhotosToCache on an io thread, then either returns RESULT_OK or opens ListWallActivity, and
 * finishes.
 */
package freefire.anhnen.choose_image;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import freefire.anhnen.GlideApp;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.R;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.ActivityChoosenImageListBinding;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.detail.ImageDetailActivity;
import freefire.anhnen.dialog.OwnProviderDialog;
import freefire.anhnen.photo_list.ListWallActivity;
import freefire.anhnen.purchase.PurTestActivity;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ChooseImageListActivity extends BaseDataBindingActivity<ActivityChoosenImageListBinding, ChooseImagePresenter>
        implements OwnProviderDialog.OwnProviderListener, ChooseImageView, PhotoAdapter.PhotoClickListener {

    private PhotoAdapter adapter;

    private InterstitialAd interstitialAd;

    private DataRepository photoRepository = DataRepository.getInstance();

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set by readPreAction. A null value means the extra was absent: initView then loads the
     * notify list, and after saving the activity opens ListWallActivity instead of returning a
     * result.
     */
    private String preAction = "";

    /**
     * Passed to the no-network dialog. It only dismisses the dialog, so the user stays on this
     * screen.
     */
    private DialogInterface.OnClickListener dismissListener = ChooseImageListActivity::dismissDialog;

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    private void showNoNetworkDialog() {
        DialogUtils.showChoiceDialog(this, R.drawable.ic_wifi_off, R.string.title_no_network,
                getString(R.string.msg_no_network), getString(R.string.yes),
                null, dismissListener, false
        );
    }

    private String readPreAction() {
        this.preAction = getIntent().getStringExtra("ARG_PRE_ACT_TO_CHOOSE");
        return this.preAction;
    }

    private void loadInterstitialAd() {
        // Pro users never get an ad object, so interstitialAd stays null for them.
        if (presenter.isProUser.get()) return;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.INTER_CHO_PHT_LIST));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it finishes loading, without waiting for any user
                // action. onAdClosed then drops the reference.
                interstitialAd.show();
            }

        });
    }

    /**
     * Blocks its calling thread on the latch until every selected photo's load has ended.
     * saveAndExit therefore runs it on Schedulers.io rather than the main thread.
     */
    private void savePhotosToCache() throws Exception {
        //save to cache dir
        photoRepository.insertPhotos(adapter.getPhotos());
        // Each load counts down once its file is written or it failed; saving waits for them all.
        CountDownLatch saved = new CountDownLatch(adapter.getPhotos().size());
        for (final Photo photo : adapter.getPhotos()) {
            GlideApp.with(this).asBitmap()
                    .load(photo.getFullUrl())
                    .into(new CustomTarget<Bitmap>(720, 1280) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            File folder = new File(getCacheDir(), "FreeFireWall");
                            try {
                                if (!folder.exists()) {
                                    folder.mkdirs();
                                }
                                // The file name is the photo's url field, placed directly inside
                                // cacheDir/FreeFireWall.
                                File outFile = new File(folder, photo.url);
                                // The canonical path must stay inside the folder. For example, a
                                // url of "../a.jpg" resolves to cacheDir/a.jpg, fails the prefix
                                // check and is skipped.
                                if (!outFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
                                    return;
                                // An already cached file is kept as it is and not rewritten.
                                // Because this return is inside the try, the finally block still
                                // counts the latch down.
                                if (outFile.exists())
                                    return;
                                FileOutputStream outputStream = new FileOutputStream(outFile, false);
                                resource.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                                outputStream.flush();
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                saved.countDown();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            saved.countDown();
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
        // Returns only after every photo has counted down once, through onResourceReady or
        // onLoadFailed.
        saved.await();
    }

    @Override
    public void onPhotoClick(Photo photo, int position) {
        Intent intent = new Intent(this, ImageDetailActivity.class);
        intent.putExtra("posi_photo", position);
        // The cast requires getItems to return an ArrayList of Parcelable photos. The detail
        // screen receives the whole list plus the tapped position.
        intent.putParcelableArrayListExtra("photo_list_in_detail",
                (ArrayList<? extends Parcelable>) adapter.getItems());
        startActivity(intent);
    }

    @Override
    public void showPhotos(List<Photo> list) {
        // Only the first result creates the adapter. Later results replace its items and leave the
        // adapter's selected-photo list as it was.
        if (adapter == null) {
            final GlideRequests glideRequest = GlideApp.with(this);
            adapter = new PhotoAdapter(list, glideRequest);
            adapter.setListener(this);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(list);
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        showNoNetworkDialog();
    }

    @Override
    public void onSelectionChanged(List<Photo> selectedPhotos) {
        // The presenter's hasPhotos flag tracks whether at least one photo is selected.
        presenter.hasPhotos.set(!selectedPhotos.isEmpty());
    }

    @Override
    public void onDismissed(DialogFragment dialog) {
        dialog.dismiss();
        // Closing the pro dialog counts as one pro prompt and then opens the purchase screen.
        presenter.incrementProCount();
        startActivity(new Intent(this, PurTestActivity.class));
    }

    @Override
    public void saveAndExit() {
        // With no selection, nothing happens and the activity stays open.
        if (adapter.getPhotos().size() > 0) {
            Completable.fromAction(() -> savePhotosToCache()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onComplete() {
                            // A case-insensitive "LIST_WALL" caller gets RESULT_OK back. Any other
                            // value, including null, starts ListWallActivity before finishing.
                            if (preAction != null && preAction.equalsIgnoreCase("LIST_WALL")) {
                                setResult(RESULT_OK);
                            } else
                                startActivity(new Intent(ChooseImageListActivity.this, ListWallActivity.class));
                            finish();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Keeping the disposable lets onDestroy cancel a save that is still
                            // running, so onComplete no longer runs after destroy.
                            disposables.add(disposable);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the stack trace is printed and the activity neither sets
                            // a result nor finishes.
                            e.printStackTrace();
                        }

                    });
        }
    }

    public void showProDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("TV_PRO_INPUT", getString(R.string.dialog_need_pro_choose));
        OwnProviderDialog dialog = OwnProviderDialog.withArguments(bundle);
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "OwnProDialog");
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choosen_image_list;
    }

    @Override
    public void initView() {
        // The presenter must exist before binding.setPresenter and before readPreAction's result
        // is used below.
        presenter = new ChooseImagePresenter(this);

        binding.setPresenter(presenter);

        readPreAction();

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadInterstitialAd();
        // Any non-null preAction, whatever its value, loads the "all" list.
        if (preAction != null)
            presenter.loadAllPhotos();
        else
            presenter.loadNotifyPhotos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onLoadStart() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEnd() {
        binding.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onProRequired() {
        // The stored pro count is checked first. With counts 0, 1 or 2 the dialog shows; from 3 on
        // it is suppressed.
        if (presenter.isProLimitReached())
            return;
        showProDialog();
    }


    @Override
    public void onProviderConfirmed() {
        presenter.incrementProCount();
    }
}
