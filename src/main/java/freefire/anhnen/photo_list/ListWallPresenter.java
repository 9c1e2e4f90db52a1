/*
 * Keeps the list screen's state as ObservableBooleans read by the layout and the activity, and
 * mediates between DataRepository, UserPrefs and ListWallView. attach loads the photos through a
 * Maybe and reports the result to the view. removePhoto deletes on an io thread and reports on the
 * main thread. Every subscription's Disposable goes into one CompositeDisposable that detach
 * disposes, and in RxJava a disposed composite also disposes anything added later. Persistent
 * flags live in UserPrefs as 0/1 ints under ENABLE_SCHE, ARE_YOU_SUGG and SAY_LIVE_WALL_ACCEPTED.
 */
package freefire.anhnen.photo_list;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;

import java.util.List;

public class ListWallPresenter implements BasePresenter {
    /**
     * Starts from ENABLE_SCHE == 1, and the activity updates it as scheduling changes.
     */
    public ObservableBoolean liveWallEnabled = new ObservableBoolean();
    public ObservableBoolean isEmpty = new ObservableBoolean();
    public ObservableBoolean hasMultiplePhotos = new ObservableBoolean();
    /**
     * Holds AppManager.isPaidUser(), and the activity skips the banner when it is true.
     */
    public ObservableBoolean scheduleEnabled = new ObservableBoolean();
    private DataRepository photoRepository = DataRepository.getInstance();
    private CompositeDisposable disposables = new CompositeDisposable();
    private ListWallView view;
    private UserPrefs prefs = UserPrefs.getInstance();

    public ListWallPresenter(ListWallView view) {
        this.view = view;
        this.scheduleEnabled.set(AppManager.isPaidUser());
        this.liveWallEnabled.set(prefs.getInt("ENABLE_SCHE", 0) == 1);
    }

    @Override
    public void attach() {
        loadPhotos();
    }

    /**
     * Removes the photo from the repository. Any exception is passed to the error callback in
     * removePhoto.
     */
    private void deletePhoto(Photo photo) throws Exception {
        photoRepository.deletePhoto(photo);
    }

    @Override
    public void detach() {
        disposables.dispose();
    }

    public void markSuggestionShown() {
        prefs.putInt("ARE_YOU_SUGG", 1);
    }

    public void setScheduleEnabled(int scheduleEnabled) {
        prefs.putInt("ENABLE_SCHE", scheduleEnabled);
    }

    public void toggleSchedule() {
        int enabled;
        // Decides from the current state and persists the opposite. Example: false →
        // enableSchedule, then ENABLE_SCHE = 1.
        if (this.liveWallEnabled.get()) {
            view.disableSchedule();
            enabled = 0;
        }
        else {
            view.enableSchedule();
            enabled = 1;
        }
        // Written after the view call whether or not the view actually enqueued the job.
        setScheduleEnabled(enabled);
    }

    public boolean isSayLiveWallAccepted() {
        // Returns true while the stored value is still 0, including when the key was never
        // written.
        return prefs.getInt("SAY_LIVE_WALL_ACCEPTED", 0) == 0;
    }

    public void markSayLiveWallAccepted() {
        prefs.putInt("SAY_LIVE_WALL_ACCEPTED", 1);
    }

    public void navigateBack() {
        view.onBackRequested();
    }

    public void showChooseImage() {
        view.showChooseImage();
    }

    private void loadPhotos() {
        view.onLoadStart();
        // Callbacks run on whatever thread getPhotosObservable emits on, since no scheduler is
        // applied here.
        photoRepository.getPhotosObservable().subscribe(new MaybeObserver<List<Photo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<Photo> photos) {
                // Set before showPhotos, so the layout's empty state matches the list the adapter
                // receives.
                isEmpty.set(photos.isEmpty());
                view.showPhotos(photos);
                // The suggestion dialog opens after each successful load until markSuggestionShown
                // stores 1.
                if (prefs.getInt("ARE_YOU_SUGG", 0) != 1)
                    view.showSuggestUseDialog();
                // This calls onComplete below, so the loader hides after each emission, not only
                // on completion.
                onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // On error the trace is printed, the loader hides and the message shows.
                e.printStackTrace();
                view.onLoadEnd();
                view.onLoadError(e.getMessage());
            }

            @Override
            public void onComplete() {
                view.onLoadEnd();
            }
        });
    }

    // Deletes the photo in the background and reports the result on the main thread
    public void removePhoto(Photo photo, final int position) {
        // fromAction lets the checked exception from deletePhoto reach onError instead of
        // escaping.
        Completable.fromAction(() -> this.deletePhoto(photo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onComplete() {
                        // Reports the position captured at click, not one looked up again after
                        // the delete.
                        view.onPhotoRemoved(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onLoadError(e.getMessage());
                    }
                });
    }
}
