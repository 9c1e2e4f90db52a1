/*
 * Holds the reserve screen's state in observable fields bound to the layout, and reaches the
 * server through DataRepository. The constructor restores state from UserPrefs: the stored
 * next-receive date decides whether today counts as reserved, and the stored day count decides
 * whether the gift is ready. onReserveClick posts a reserve request keyed by the device ID. On
 * success it saves the next date and day count, updates the fields and asks the view to schedule
 * the background job. Subscriptions go into one CompositeDisposable that detach clears.
 */
package freefire.anhnen.detail_pre;

import android.util.Log;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import freefire.anhnen.AppManager;
import freefire.anhnen.R;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.model.NotifyImages;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.data.request.TypeRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailPrePresenter implements BasePresenter {
    public ObservableBoolean isPaid = new ObservableBoolean();
    public ObservableBoolean giftReady = new ObservableBoolean();
    public ObservableBoolean reserved = new ObservableBoolean();
    public ObservableBoolean reserveFailed = new ObservableBoolean();
    public ObservableInt receiveDayCount = new ObservableInt();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<String> lastReceiveDate = new ObservableField<>();

    private DetailPreView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private UserPrefs prefs = UserPrefs.getInstance();
    private DataRepository repository = DataRepository.getInstance();
    private VersionInfo user;
    /**
     * Captured once, so every date comparison and the saved next date use the moment the presenter
     * was created, not the moment of each call.
     */
    private Date today = new Date();
    private Calendar calendar = Calendar.getInstance();
    /**
     * Day-only pattern, so formatting and parsing a date back through it drops the time of day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public DetailPrePresenter(DetailPreView view) {
        this.view = view;
        isPaid.set(AppManager.isPaidUser());
        receiveDayCount.set(prefs.getInt("COUNT_DAY_RECEIVE_GIFT", 0));

        lastReceiveDate.set(prefs.getString("DATE_RECEIVE_WALL", ""));
        // The saved date is the day after a reservation. If the user reserved on day D, the saved
        // date is D+1: on D the comparison is negative and on D+1 it is zero, so both count as
        // reserved. From D+2 it is positive and the reserve button returns.
        if (lastReceiveDate.get().isEmpty() || compareWithLastReceive() > 0) {
            reserved.set(false);
        } else {
            reserved.set(true);
        }
        // Seven or more receive days make the gift ready: a stored count of 6 gives false and 7
        // gives true.
        giftReady.set(receiveDayCount.get() >= 7);

        updateButtonText();
    }

    private int compareWithLastReceive() {
        // Today is formatted and parsed back so both sides sit at midnight of their day and
        // compare by calendar day only; the result follows Date.compareTo, so it is negative, zero
        // or positive.
        String todayText = dateFormat.format(today);
        Date date1 = calendar.getTime();
        Date date2 = null;

        try {
            date2 = dateFormat.parse(lastReceiveDate.get());
            date1 = dateFormat.parse(todayText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1.compareTo(date2);
    }

    /**
     * Sets the shared calendar to the day after the screen opened, so every call returns the same
     * day.
     */
    private String tomorrowText() {
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        return dateFormat.format(tomorrow);
    }

    private void updateButtonText() {
        // A reservation takes precedence over a failure, which takes precedence over the intro
        // text.
        if (reserved.get()) {
            buttonText.set(AppManager.getContext().getString(R.string.reserve_wallpaper_reser_success));
        } else {
            if (reserveFailed.get()) {
                buttonText.set(AppManager.getContext().getString(R.string.reserve_wallpaper_reser_fail));
            } else {
                buttonText.set(AppManager.getContext().getString(R.string.reserve_wallpaper_intro_reser_btn));
            }
        }
    }

    private void reserveWallpaper() {
        if (user == null) {
            user = repository.getUser();
        }

        DeviceRegisterRequest request = new DeviceRegisterRequest();
        // The request carries only the Android ID supplied by the view.
        request.deviceId = view.getAndroidId();

        Disposable disposable = repository.postReserve(request)
                .subscribeWith(new ApiObserver<GiftNotification>() {
                    @Override
                    public void onApiError(ApiException apiException) {
                        // On an API error the view both marks the failure and shows the server's
                        // message.
                        view.showReserveFailed();
                        view.showError(apiException.getMessage());
                    }

                    @Override
                    public void onSuccess(GiftNotification gift) {
                        // A null body changes nothing: no prefs are saved and no job is scheduled.
                        if (gift != null) {
                            prefs.putInt("RESERVE_REGISTER", 1);
                            reserved.set(true);
                            updateButtonText();

                            // Here the server decides gift readiness, replacing the local
                            // seven-day rule used at start.
                            giftReady.set(gift.passedGift);

                            // Saving tomorrow's date makes the constructor's check treat today and
                            // tomorrow as reserved on later launches. State is saved before the
                            // job is scheduled.
                            String nextDate = tomorrowText();
                            prefs.putString("DATE_RECEIVE_WALL", nextDate);
                            prefs.putInt("COUNT_DAY_RECEIVE_GIFT", gift.currentDay);
                            receiveDayCount.set(gift.currentDay);
                            lastReceiveDate.set(nextDate);

                            view.enqueueReserveWork(gift);
                        }
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void detach() {
        // Clearing disposes pending requests so their callbacks no longer reach the view, and the
        // composite stays usable for later requests.
        disposables.clear();
    }

    @Override
    public void attach() {

    }

    public void onCloseClick() {
        view.closeScreen();
    }

    public void onHelpClick() {
        view.openHelp();
    }

    public void onReserveClick() {
        // When offline, the click does nothing and shows no message.
        if (view.isNetworkAvailable()) {
            reserveWallpaper();
        }
    }

    public void receiveGift() {
        // Returns when the gift is not ready; when it is ready, this only writes a log line.
        if (!giftReady.get()) {
            return;
        }

        Log.i("DetailPrePresenter", "receiveMyGift: ");
    }

    public void loadImages() {
        TypeRequest request = new TypeRequest();
        // Promo images are always requested with the fixed type "default".
        request.type = "default";

        Disposable disposable = repository.postPromo(request)
                .subscribeWith(new ApiObserver<List<NotifyImages>>() {
                    @Override
                    public void onApiError(ApiException apiException) {
                        view.showError(apiException.getMessage());
                    }

                    @Override
                    public void onSuccess(List<NotifyImages> notifyImages) {
                        // Only the first promo entry is shown. An empty list leaves the slots as
                        // they are.
                        if (notifyImages != null && !notifyImages.isEmpty()) {
                            view.showGiftImages(notifyImages.get(0));
                        }
                    }
                });
        disposables.add(disposable);
    }


}
