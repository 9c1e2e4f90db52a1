package freefire.anhnen.photo_list;

import a.a.c_2;
import a.a.k;
import a.a.b.b_2;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;

import java.util.List;

/**
 * Holds the observable flags bound to the list layout. It loads photos through DataRepository and
 * keeps its switches in UserPrefs.
 */
public class ListWallPresenter implements BasePresenter {
    public ObservableBoolean liveWallEnabled = new ObservableBoolean();
    public ObservableBoolean isEmpty = new ObservableBoolean();
    public ObservableBoolean hasMultiplePhotos = new ObservableBoolean();
    public ObservableBoolean scheduleEnabled = new ObservableBoolean();
    private DataRepository photoRepository = DataRepository.getInstance();
    private a.a.b.a_2 disposables = new a.a.b.a_2();
    private ListWallView view;
    private UserPrefs prefs = UserPrefs.getInstance();

    public ListWallPresenter(ListWallView view) {
        this.view = view;
        // Paid users get scheduleEnabled true, which the activity uses to skip the banner.
        this.scheduleEnabled.a(AppManager.isPaidUser());
        // The stored value 1 counts as enabled. Any other value, including a missing key (0),
        // counts as disabled.
        this.liveWallEnabled.a(prefs.getInt("ENABLE_SCHE", 0) == 1);
    }

    @Override
    public void attach() {
        loadPhotos();
    }

    /**
     * Removes the photo from the repository. Any exception is passed to the error callback in
     * setWallPhoto.
     */
    private void savePhoto(Photo photo) throws Exception {
        photoRepository.deletePhoto(photo);
    }

    @Override
    public void detach() {
        disposables.a();
    }

    public void markSuggestionShown() {
        prefs.putInt("ARE_YOU_SUGG", 1);
    }

    public void setScheduleEnabled(int scheduleEnabled) {
        prefs.putInt("ENABLE_SCHE", scheduleEnabled);
    }

    /**
     * The action follows the current liveWallEnabled value. The opposite state is then persisted,
     * even if enableSchedule refused.
     */
    public void toggleSchedule() {
        int enabled;
        if (this.liveWallEnabled.b()) {
            view.disableSchedule();
            enabled = 0;
        }
        else {
            view.enableSchedule();
            enabled = 1;
        }
        setScheduleEnabled(enabled);
    }

    public boolean isSayLiveWallAccepted() {
        // Returns true while the flag is missing or still 0.
        return prefs.getInt("SAY_LIVE_WALL_ACCEPTED", 0) == 0;
    }

    public void markSayLiveWallAccepted() {
        prefs.putInt("SAY_LIVE_WALL_ACCEPTED", 1);
    }

    public void showSayToAuthDialog() {
        view.onBackRequested();
    }

    public void showChooseImage() {
        view.showChooseImage();
    }

    /**
     * The loader shows now and is hidden by this observer's completion handler. That handler is
     * also called after every emitted list.
     */
    private void loadPhotos() {
        view.onLoadStart();
        photoRepository.getPhotosObservable().a(new k<List<Photo>>() {
            @Override
            public void a(b_2 d) {
                disposables.a(d);
            }

            @Override
            public void a(List<Photo> photos) {
                isEmpty.a(photos.isEmpty());
                view.showPhotos(photos);
                // The suggestion dialog appears on every load until markSuggestionShown stores 1.
                if (prefs.getInt("ARE_YOU_SUGG", 0) != 1)
                    view.showSuggestUseDialog();
                // This calls the a() below, so the loader hides after each emission and not only
                // on completion.
                a();
            }

            @Override
            public void a(Throwable e) {
                // On error only the trace is printed. onLoadEnd is not called here.
                e.printStackTrace();
            }

            @Override
            public void a() {
                view.onLoadEnd();
            }
        });
    }

    // Deletes the photo in the background and reports the result on the main thread
    public void setWallPhoto(Photo photo, final int position) {
        a.a.b_2.a(() -> this.savePhoto(photo))
                .b(a.a.g.a_2.a())
                .a(a.a.a.b.a_2.a())
                .a(new c_2() {
                    @Override
                    public void a(b_2 d) {
                        disposables.a(d);
                    }

                    @Override
                    public void a() {
                        // The position is the one captured when the photo was clicked.
                        view.onPhotoRemoved(position);
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        // The message can be null when the exception carries none.
                        view.onLoadError(e.getMessage());
                    }
                });
    }
}
