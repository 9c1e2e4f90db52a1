/*
 * Shows the saved wallpaper photos in a three-column grid, driven by ListWallPresenter. initView
 * creates the presenter, and the presenter reports load state, photos, deletions and scheduling
 * requests back through the ListWallView callbacks. The activity owns the adapter, the optional
 * banner ad and the WorkManager periodic job named "WallAllWay". Enabling the schedule enqueues
 * that job every 15 minutes. Disabling it, or dropping below two photos, cancels it. The
 * presenter's observable booleans are state shared by the layout, this activity and the presenter.
 */
package freefire.anhnen.photo_list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import freefire.anhnen.GlideApp;
import freefire.anhnen.GlideRequests;
import freefire.anhnen.R;
import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.PhotoListBaseBinding;
import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.dialog.SuggestUseDialog;
import freefire.anhnen.dialog.ThanksAuthorDialog;
import freefire.anhnen.wall_worker.WallWorkerSet;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ListWallActivity extends BaseDataBindingActivity<PhotoListBaseBinding, ListWallPresenter> implements ThanksAuthorDialog.ThanksAuthorListener, SuggestUseDialog.SuggestUseListener, ListWallView, WallAdapter.OnWallClickListener {
    private WallAdapter adapter;
    /**
     * Tags the image-chooser request so onActivityResult reacts only to that reply.
     */
    private final int requestCode;
    private AdView adView;

    public ListWallActivity() {
        this.requestCode = 223;
    }

    private void loadBannerAd() {
        // scheduleEnabled holds AppManager.isPaidUser(), so no banner is made when it is true and
        // adView stays null; hence the null checks in the lifecycle methods.
        if (presenter.scheduleEnabled.get())
            return;
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(this.getString(R.string.BN_PHT_LIST_LIVE));
        final AdRequest request = new AdRequest.Builder().build();
        this.adView.loadAd(request);
        binding.contentLayout.addView(this.adView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_wall;
    }

    @Override
    public void initView() {
        // The presenter must exist before setViewModel and before loadBannerAd reads
        // scheduleEnabled.
        presenter = new ListWallPresenter(this);
        binding.setViewModel(presenter);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadBannerAd();
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }

    @Override
    public void showChooseImage() {
        Intent intent = new Intent(this, ChooseImageListActivity.class);
        // Tells the chooser which screen opened it.
        intent.putExtra("ARG_PRE_ACT_TO_CHOOSE", "LIST_WALL");
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick, attach() runs loadPhotos again to refresh the grid.
        if (requestCode == this.requestCode && resultCode == RESULT_OK)
            presenter.attach();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy so it stops loading while the activity still
        // exists.
        adapter = null;
        if (adView != null)
            adView.destroy();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onLoadStart() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhotos(List<Photo> photos) {
        // The first load creates and attaches the adapter, and later loads reuse it through
        // setItems.
        if (adapter == null){
            GlideRequests glideRequests = GlideApp.with(this);
            adapter = new WallAdapter(photos, glideRequests);
            adapter.setListener(this);
            binding.recyclerView.setAdapter(adapter);
        }
        else
            adapter.setItems(photos);
        // Remove buttons show only while the live wallpaper is off. This setter applies to rows
        // bound from now on.
        adapter.setShowRemoveButton(!presenter.liveWallEnabled.get());
        // Example: one photo → false, so enableSchedule refuses; two or more → true.
        presenter.hasMultiplePhotos.set(adapter.getItems().size() > 1);
    }

    @Override
    public void showSuggestUseDialog() {
        SuggestUseDialog dialog = new SuggestUseDialog();
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "SuggestUseDialog");
    }

    @Override
    public void onWallClick(Photo photo, int position) {
        // The result returns through onPhotoRemoved on success or onLoadError on failure.
        presenter.removePhoto(photo, position);
    }

    @Override
    public void onPhotoRemoved(int index) {
        // index is the adapter position captured at click time.
        adapter.removeItem(index);
        // A live wallpaper needs at least two photos, so stop the schedule otherwise
        if (adapter.getItems().size() < 2) {
            presenter.hasMultiplePhotos.set(false);
            presenter.liveWallEnabled.set(false);
            // WorkManager is fetched lazily with the application context, the same way in
            // enableSchedule and disableSchedule.
            if (workManager == null)
                workManager = WorkManager.getInstance(this.getApplicationContext());
            workManager.cancelUniqueWork("WallAllWay");
            presenter.setScheduleEnabled(0);
            if (adapter.getItems().isEmpty())
                presenter.isEmpty.set(true);
        }
    }

    @Override
    public void onLoadError(String message) {
        DialogUtils.showMessage(this, message);
    }

    /**
     * Shared by onPhotoRemoved, enableSchedule and disableSchedule, and null until one of them
     * first needs it.
     */
    private WorkManager workManager;
    @Override
    public void enableSchedule() {
        // Needs at least two photos, which hasMultiplePhotos tracks from showPhotos and
        // onPhotoRemoved.
        if(!presenter.hasMultiplePhotos.get()){
            Toast.makeText(this, R.string.error_detail_wall_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // 15 minutes is the period handed to WorkManager for WallWorkerSet.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WallWorkerSet.class, 15L, TimeUnit.MINUTES)
                .addTag("WallAllWay")
                .build();
        if (workManager == null)
            workManager = WorkManager.getInstance(this.getApplicationContext());
        // REPLACE swaps any existing "WallAllWay" job for this new request instead of keeping
        // both.
        workManager.enqueueUniquePeriodicWork("WallAllWay", ExistingPeriodicWorkPolicy.REPLACE, request);
        presenter.liveWallEnabled.set(true);
        if (adapter != null)
            adapter.updateRemoveButton(false);
        // This check is true while SAY_LIVE_WALL_ACCEPTED is 0, so the thanks dialog opens on
        // every enable until onConfirm stores 1.
        if (presenter.isSayLiveWallAccepted())
            showSayToAuthDialog();
    }

    @Override
    public void disableSchedule() {
        if (workManager == null)
            workManager = WorkManager.getInstance(this.getApplicationContext());
        workManager.cancelUniqueWork("WallAllWay");
        presenter.liveWallEnabled.set(false);
        if (adapter != null)
            adapter.updateRemoveButton(true);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onConfirmed() {
        presenter.markSuggestionShown();
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        // Opens the store listing for this app's own package name.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack once left. MULTIPLE_TASK with the
        // view intent allows it to open in a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
        // Stored after launching the store, so the thanks dialog stops appearing on later enables.
        presenter.markSayLiveWallAccepted();
        dialog.dismiss();
    }

    public void showSayToAuthDialog() {
        ThanksAuthorDialog thanksAuthorDialog = ThanksAuthorDialog.getInstance();
        thanksAuthorDialog.setListener(this);
        thanksAuthorDialog.show(this.getSupportFragmentManager(), "SayToAuthDialog");
    }
}
