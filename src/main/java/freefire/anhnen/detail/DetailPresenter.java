/*
 * Keeps the detail screen's daily download limit, a pro-download counter and one-time flags in
 * UserPrefs, and loads picked photos for the view. The constructor reads the paid state, then the
 * daily limit, which loadDownloadLimit resets to 3 whenever the stored DATE_LIMIT_DOWN day differs
 * from today's yyyy-MM-dd string. consumeDownloadLimit stores the lowered count together with
 * today's date, so later loads on the same day keep it. Subscriptions from loadPhotos are held
 * until detach clears them.
 */
package freefire.anhnen.detail;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailPresenter implements BasePresenter {

    private DetailView view;
    private UserPrefs prefs;
    private CompositeDisposable disposables;
    private DataRepository photoRepository;
    private List<Photo> photos;
    private Date dateNow;
    public int proDownloadCount;
    public int downloadLimit;
    public ObservableBoolean isPro = new ObservableBoolean();
    public ObservableBoolean limitReached = new ObservableBoolean();
    public ObservableBoolean lockedState = new ObservableBoolean();
    private Calendar calendar;
    private String limitDate;
    private SimpleDateFormat dateFormat;
    private String todayString;

    public DetailPresenter(DetailView view) {
        this.prefs = UserPrefs.getInstance();
        this.disposables = new CompositeDisposable();
        this.photoRepository = DataRepository.getInstance();
        this.photos = new ArrayList<>();
        this.dateNow = new Date();
        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today's day is fixed when the presenter is built, so every date comparison it makes uses
        // that day.
        this.todayString = dateFormat.format(dateNow);
        this.view = view;
        this.isPro.set(AppManager.isPaidUser());
        loadDownloadLimit();
        proDownloadCount = prefs.getInt("COUNT_PRO_DOWNLOAD", 0);
    }

    /**
     * Returns 0 when the stored limit day and today's string parse to the same day, negative when
     * the stored day is later and positive when it is earlier; the zeroed calendar time is used
     * only if todayString does not parse.
     */
    private int compareDates() {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date dateCurr = calendar.getTime();
        Date limitDateFormat = null;
        try {
            limitDateFormat = dateFormat.parse(limitDate);
            dateCurr = dateFormat.parse(todayString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateCurr.compareTo(limitDateFormat);
    }

    /**
     * Sets the field and the stored count but stamps no date, so a later loadDownloadLimit keeps
     * this value only when the stored day is today.
     */
    public void setDownloadLimit(int limit) {
        downloadLimit = limit;
        prefs.putInt("COUNT_LIMIT_DOWN", limit);
    }

    @Override
    public void attach() {}

    @Override
    public void detach() {
        disposables.clear();
    }

    /**
     * Counts 0, 1 and 2 pass, so the limit counts as reached from the third increment on.
     */
    public boolean isProDownloadLimitReached() {
        return prefs.getInt("COUNT_PRO_DOWNLOAD", 0) > 2;
    }

    public void loadDownloadLimit() {
        limitDate = prefs.getString("DATE_LIMIT_DOWN", "");
        // The limit is reset to 3 on the first run and on every new day
        if (limitDate.isEmpty() || compareDates() != 0) {
            downloadLimit = 3;
            prefs.putInt("COUNT_LIMIT_DOWN", 3);
        } else {
            // Same day: the count left by consumeDownloadLimit or setDownloadLimit is used, or 0
            // if none is stored.
            downloadLimit = prefs.getInt("COUNT_LIMIT_DOWN", 0);
        }
    }

    public void incrementProDownloadCount() {
        // Re-reads the stored count first, so the field holds the value before this increment.
        proDownloadCount = prefs.getInt("COUNT_PRO_DOWNLOAD", 0);
        prefs.putInt("COUNT_PRO_DOWNLOAD", proDownloadCount + 1);
    }

    public void consumeDownloadLimit() {
        // Stamping today's date makes the next loadDownloadLimit keep this lowered count instead
        // of resetting it to 3.
        prefs.putInt("COUNT_LIMIT_DOWN", downloadLimit - 1);
        prefs.putString("DATE_LIMIT_DOWN", todayString);
    }

    public void markGotItDataSaving() {
        prefs.putInt("GOT_IT_DATA_SAVING", 1);
    }

    /**
     * Each non-null photo is appended and the whole accumulated list is passed to the view again;
     * API errors are ignored, and onFinish ends the view's loading state.
     */
    public void loadPhotos() {
        Disposable disposable = photoRepository
                .getPickedPhoto()
                .subscribeWith(new ApiObserver<Photo>() {

                    @Override
                    public void onFinish() {
                        view.onLoadEnd();
                    }

                    @Override
                    public void onSuccess(Photo photo) {
                        if (photo != null) {
                            photos.add(photo);
                            view.showPhotos(photos);
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                    }
                });
        // Held so that detach disposes of it.
        disposables.add(disposable);
    }

    public void notifyViewDone() {
        view.onBackRequested();
    }

    public void markSayAccepted() {
        prefs.putInt("SAY_ACCEPTED", 1);
    }

    public void openPreviewScreen() {
        view.openPreview();
    }

    public void openPurchaseScreen() {
        view.openPurchase();
    }

    public int isSayAccepted() {
        return prefs.getInt("SAY_ACCEPTED", 0);
    }
}
