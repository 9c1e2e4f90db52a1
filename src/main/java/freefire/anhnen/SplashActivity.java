/*
 * Startup screen that shows the terms dialog and then chooses between registering the device,
 * checking the server, or opening HomeActivity directly. On acceptance it queues four background
 * jobs through WorkManager, each at most once per stored UserPrefs flag, then branches on network
 * availability and whether a user is stored. Both server calls return a VersionInfo: needed equal
 * to 1 shows the update dialog, otherwise the reply may queue a wallpaper-update job, sets the pro
 * flag in AppManager and prefs, stores the user and opens HomeActivity. onCreate must fill
 * workManager, packageInfo and isPro before the dialog can be accepted, since those branches read
 * them.
 */
package freefire.anhnen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.DialogFragment;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.binding.SplashBinding;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.dialog.UpdateVersionDialog;
import freefire.anhnen.network_error.NetworkErrorActivity;
import freefire.anhnen.policy.PrivacyDialog;
import freefire.anhnen.wall_reserve.NotiLiveWallWorker;
import freefire.anhnen.wall_reserve.ReallyWallWorker;
import freefire.anhnen.wall_reserve.WallInterestWorker;
import freefire.anhnen.wall_worker.GetDiaWorker;
import freefire.anhnen.wall_worker.WallUpdateWorker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity implements UpdateVersionDialog.UpdateVersionListener {
    /**
     * Holds both API subscriptions so onDestroy can drop them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Source of the once-only scheduling flags, the PRO_PAID value and the stored user.
     */
    private UserPrefs prefs = UserPrefs.getInstance();

    /**
     * lastDate and calendar are reused by scheduleWallUpdate on every call.
     */
    private Date lastDate = new Date();

    private Calendar calendar = Calendar.getInstance();

    /**
     * Parses and formats plain dates; a parsed date is midnight local time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Working calendar for getGetDiaDelay.
     */
    private Calendar targetCalendar = Calendar.getInstance();

    /**
     * Set in onCreate; null before that, so no enqueue method may run earlier.
     */
    private WorkManager workManager;

    /**
     * Null if the package lookup failed; then scheduleWallUpdate queues nothing and
     * checkServerStatus reports version NA and code 0.
     */
    private PackageInfo packageInfo;

    /**
     * Pro flag read from prefs at startup and used when home opens without a server answer.
     */
    public ObservableBoolean isPro = new ObservableBoolean();

    /**
     * Returns milliseconds from now to a target: about two minutes ahead when isLiveWall is true,
     * or 20:00 three days later otherwise. Seconds and milliseconds of now are kept, and the
     * lenient Calendar carries minute 60 or 61 into the next hour. Example: at 14:30:15 the live
     * case targets 14:32:15, a delay of 120000 ms; the other targets 20:00:15 three days on, 3
     * days and 5.5 hours ahead.
     */
    private long calculateDelayMillis(boolean isLiveWall) {
        Date date = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);

        int hourOfDay = 20;
        int minute = 0;

        if (isLiveWall) {
            hourOfDay = calendar1.get(Calendar.HOUR_OF_DAY);
            minute = calendar1.get(Calendar.MINUTE) + 2;
        } else {
            calendar1.add(Calendar.DATE, 3);
        }

        calendar1.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar1.set(Calendar.MINUTE, minute);

        long futureTimeInMillis = calendar1.getTimeInMillis();

        return futureTimeInMillis - System.currentTimeMillis();
    }

    /**
     * Click handler of the no-network dialog; finish removes the splash so back does not return to
     * it.
     */
    private void openNetworkError(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent(SplashActivity.this, NetworkErrorActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * First-time registration with the Firebase token, device id, country code and app version;
     * reached only through fetchFirebaseToken, which showTermsDialog calls when no user is stored.
     */
    private void registerDevice(InstanceIdResult result) {
        String fcmToken = result.getToken();
        final DeviceRegisterRequest request = new DeviceRegisterRequest();
        request.deviceId = getAndroidId();
        request.fcmToken = fcmToken;
        request.lang = AppManager.localUtil.getCountryCode();

        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            request.versionName = info.versionName;
            // The long version code is cast to int to fit the request field.
            request.versionCode = (int) PackageInfoCompat.getLongVersionCode(info);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final Disposable disposable = DataRepository
                .getInstance()
                .postRegister(request)
                .subscribeWith(new ApiObserver<VersionInfo>() {

                    @Override
                    public void onSuccess(final VersionInfo data) {
                        // A null reply or an empty token leads to no navigation, so the splash
                        // stays up.
                        if (data != null && !data.token.isEmpty()) {
                            // needed equal to 1 shows the update dialog, whose listener either
                            // opens the store page or finishes.
                            if (data.needed == 1) {
                                showUpdateDialog();
                            } else {
                                if (data.releaseDate != null) {
                                    scheduleWallUpdate(data.releaseDate,
                                            data.versionCode,
                                            data.getBigPictureUrl());
                                }
                                // Pro flag set for this process and persisted as 1 or 0, which
                                // onCreate reads back into isPro on later launches.
                                AppManager.updateProPaid(data.purchased);
                                prefs.putInt("PRO_PAID", data.purchased ? 1 : 0);

                                // The whole reply is stored as user JSON; showTermsDialog checks
                                // getUser to choose between registering and checking the server.
                                final String s = new Gson().toJson(data);
                                DataRepository.getInstance()
                                        .saveUser(s);
                                goHome();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        DataRepository.getInstance().reset();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // Without a stored user the app cannot go on, as when offline.
                        showNoNetworkDialog();
                    }
                });
        // Added so onDestroy can dispose it if the reply arrives after the activity is gone.
        disposables.add(disposable);
    }

    /**
     * Queues WallUpdateWorker for 09:00 local time on releaseDate, only when that moment is still
     * ahead and the server's version code is above the installed one. Example: at 15:00 with
     * releaseDate the next day, the parsed midnight gets hour 9 and the delay is 18 hours; a past
     * date gives a negative delay and nothing is queued. A date that fails to parse is logged and
     * skipped.
     */
    private void scheduleWallUpdate(final String releaseDate,
                                    final int version,
                                    final String uriWallUpdate) {
        try {
            lastDate = dateFormat.parse(releaseDate);
            calendar.setTime(lastDate);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            long millisInitialDelay = calendar.getTimeInMillis() - System.currentTimeMillis();

            if (millisInitialDelay > 0
                    && packageInfo != null) {
                if (version > (int) PackageInfoCompat.getLongVersionCode(packageInfo)) {
                    final Constraints constraints = new Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build();
                    final Data data = new Data.Builder()
                            .putString("URI_WALL_UPDATE", uriWallUpdate)
                            .build();

                    final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(WallUpdateWorker.class)
                            .setConstraints(constraints)
                            .setInitialDelay(millisInitialDelay, TimeUnit.MILLISECONDS)
                            .setInputData(data)
                            .build();
                    // The unique name with REPLACE means each new request replaces any pending
                    // one, so at most one update job waits.
                    workManager.enqueueUniqueWork("WallUpdateWorker",
                            ExistingWorkPolicy.REPLACE,
                            request);
                }
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Kept as a field so showNoNetworkDialog passes the same handler each time.
     */
    private android.content.DialogInterface.OnClickListener noNetworkListener
            = (dialog, which) -> openNetworkError(dialog, which);


    private void showNoNetworkDialog() {
        DialogUtils.showChoiceDialog(SplashActivity.this,
                R.drawable.ic_wifi_off,
                R.string.title_no_network,
                getString(R.string.msg_no_network),
                getString(R.string.yes),
                null,
                noNetworkListener,
                false);
    }

    private void goHome() {
        // CLEAR_TOP closes any activities above an existing HomeActivity, and finish removes the
        // splash from the back stack.
        final Intent home = new Intent(SplashActivity.this, HomeActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }

    private String getAndroidId() {
        // ANDROID_ID is the device id sent in both requests.
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null instead of throwing when the lookup fails.
     */
    private PackageInfo getPackageInfoSafe() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Status check for a device that already has a stored user; reached 500 ms after terms
     * acceptance when online.
     */
    private void checkServerStatus() {
        final DeviceRegisterRequest request = new DeviceRegisterRequest();
        request.deviceId = getAndroidId();
        request.lang = AppManager.localUtil.getCountryCode();

        int versionCode;
        if (packageInfo != null) {
            request.versionName = packageInfo.versionName;
            versionCode = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
        } else {
            request.versionName = "NA";
            versionCode = 0;
        }
        request.versionCode = versionCode;

        final Disposable disposable = DataRepository.getInstance()
                .checkVersion(request)
                .subscribeWith(new ApiObserver<VersionInfo>() {

                    @Override
                    public void onSuccess(final VersionInfo versionInfo) {
                        // Null reply or empty token: nothing is saved and no screen is opened.
                        if (versionInfo == null
                                || versionInfo.token.isEmpty()) {
                            return;
                        }

                        if (versionInfo.needed == 1) {
                            showUpdateDialog();
                        } else {
                            if (versionInfo.releaseDate != null) {
                                scheduleWallUpdate(versionInfo.releaseDate,
                                        versionInfo.versionCode,
                                        versionInfo.getBigPictureUrl());
                            }

                            // Only purchased and prPicture are copied from the reply; the rest of
                            // the stored user is kept as it was.
                            final VersionInfo entity = prefs.getUser();
                            entity.purchased = versionInfo.purchased;
                            entity.prPicture = versionInfo.prPicture;

                            final String s = new Gson().toJson(entity);
                            DataRepository.getInstance()
                                    .saveUser(
                                            s);
                            AppManager.updateProPaid(versionInfo.purchased);
                            prefs.putInt("PRO_PAID", versionInfo.purchased ? 1 : 0);
                            goHome();
                        }
                    }

                    @Override
                    public void onFinish() {
                        DataRepository.getInstance().reset();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // As when offline: HomeActivity opens with the pro flag from prefs.
                        goHome();
                        AppManager.updateProPaid(isPro.get());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The success listener is tied to this activity, so registration starts only if the token
     * arrives while the activity is still active.
     */
    private void fetchFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(SplashActivity.this, result -> {
                    registerDevice(result);
                });
    }

    /**
     * Delay until GetDiaWorker should run: before a fixed cutoff date, 20:00 on that date; on or
     * after it, four minutes from now. Today is formatted and parsed again so both sides are
     * midnights and the time of day is ignored. Example: on the cutoff day itself compareTo gives
     * 0, so the delay is 240000 ms.
     */
    private long getGetDiaDelay() {
        final Date date = new Date();
        String todayStr = dateFormat.format(date);
        Date fromDate = targetCalendar.getTime();
        Date toDate = null;

        try {
            toDate = dateFormat.parse("2019-08-10");
            fromDate = dateFormat.parse(todayStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (fromDate.compareTo(toDate) < 0) {
            targetCalendar.setTime(toDate);
            targetCalendar.set(Calendar.HOUR_OF_DAY, 20);
            targetCalendar.set(Calendar.MINUTE, 0);
        } else {
            targetCalendar.setTime(date);
            targetCalendar.add(Calendar.MINUTE, 4);
        }
        return targetCalendar.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * Live-wall notification, queued at most once, about two minutes after the first acceptance.
     */
    private void enqueueLiveWallNoti() {
        // skip if already scheduled once
        if (prefs.getInt("NOTI_LIVE_WALL", 0) == 1) {
            return;
        }

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final String userPic = "https://www.wallserver.example/storage/notify/" + "live_wall_notify.jpg";
        final Data data = new Data.Builder().putString("URI_NOTI_WALL", userPic).build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotiLiveWallWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(calculateDelayMillis(true), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();

        // Flag written before queuing; once it is stored, later calls return at the top.
        prefs.putInt("NOTI_LIVE_WALL", 1);
        workManager.enqueueUniqueWork("NOTI_LIVE_WALL",
                ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * One-time job whose start time comes from getGetDiaDelay.
     */
    private void enqueueGetDia() {
        // skip if already scheduled once
        if (prefs.getInt("NOTI_GET_DIA", 0) == 1) {
            return;
        }

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final Data data = new Data.Builder()
                .putString("URI_GET_DIA", "https://www.wallserver.example/storage/notify/" + "get_dia_work.jpg")
                .build();
        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(GetDiaWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(getGetDiaDelay(), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();

        prefs.putInt("NOTI_GET_DIA", 1);
        workManager.enqueueUniqueWork("NOTI_GET_DIA",
                ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Daily periodic job; any stored value above zero counts as already scheduled.
     */
    private void enqueueWallInterest() {
        // skip if already scheduled once
        if (prefs.getInt("INIT_WALL_INTEREST", 0) > 0) {
            return;
        }

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        final Data data = new Data.Builder()
                .putString("URI_WALL_INTEREST", "https://www.wallserver.example/storage/notify/" + "wall_interest_work.jpg")
                .build();

        // Repeat interval in days; one day is well above WorkManager's 15-minute minimum.
        long delay = 1;

        final PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WallInterestWorker.class, delay, TimeUnit.DAYS)
                .addTag("URI_WALL_INTEREST")
                .setConstraints(constraints)
                .setInputData(data)
                .build();

        prefs.putInt("INIT_WALL_INTEREST", 1);
        workManager.enqueueUniquePeriodicWork("URI_WALL_INTEREST",
                ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * One-time job for 20:00 three days after the first acceptance.
     */
    private void enqueueReallyWall() {
        // skip if already scheduled once
        if (prefs.getInt("REALLY_WALL", 0) == 1) {
            return;
        }

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        final Data data = new Data.Builder()
                .putString("URI_REALLY_WALL", "https://www.wallserver.example/storage/notify/" + "really_wall_notify.jpg")
                .build();

        final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReallyWallWorker.class)
                .setConstraints(constraints)
                .setInitialDelay(calculateDelayMillis(false), TimeUnit.MILLISECONDS)
                .setInputData(data)
                .build();

        prefs.putInt("REALLY_WALL", 1);
        workManager.enqueueUniqueWork("REALLY_WALL",
                ExistingWorkPolicy.REPLACE, request);
    }

    private void showUpdateDialog() {
        UpdateVersionDialog dialog = UpdateVersionDialog.getInstance();
        // This activity is the listener: onDismissed opens the store page and onLater closes the
        // splash.
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "UpdateVerDialog");
    }

    /**
     * Declining finishes the splash; accepting queues the jobs and picks the next step.
     */
    private void showTermsDialog() {
        final PrivacyDialog dialog = new PrivacyDialog(this, "https://terms.wallserver.example/termsofuse",
                "https://wallserver.example/privacy-notice");
        dialog.setListener(new PrivacyDialog.Listener() {
            @Override
            public void onDeclined() {
                finish();
            }

            @Override
            public void onAccepted(boolean isAccepted) {
                // Jobs are queued before the network check, so they are set up even on an offline
                // start.
                enqueueLiveWallNoti();
                enqueueReallyWall();
                enqueueGetDia();
                enqueueWallInterest();
                // Offline with a stored user goes home with the stored pro flag; offline without
                // one shows the no-network dialog; online without a user registers; online with a
                // user checks the server after 500 ms.
                if (!DialogUtils.isNetworkAvailable(SplashActivity.this)) {
                    if (DataRepository.getInstance().getUser() != null) {
                        goHome();
                        AppManager.updateProPaid(isPro.get());
                    } else {
                        showNoNetworkDialog();
                    }
                } else {
                    if (DataRepository.getInstance().getUser() == null) {
                        fetchFirebaseToken();
                    } else {
                        // this::checkServer is the listener's own method below, which calls the
                        // activity's checkServerStatus; the Handler posts on the current thread's
                        // looper.
                        new Handler().postDelayed(this::checkServer, 500);
                    }
                }
            }

            private void checkServer() {
                checkServerStatus();
            }
        });
        dialog.addMessage("This application uses a unique user identifier for advertising purposes, it is shared with third-party companies.");
        dialog.addMessage("This application sends error reports, installation and send it to a server of the Firebase Analytics to analyze and process it.");
        dialog.addMessage("This application requires internet access and must collect the following information: Installed applications and history of installed applications, ip address, unique installation id, token to send notifications, version of the application, time zone and information about the language of the device.");
        dialog.addMessage("All details about the use of data are available in our Privacy Policies, as well as all Terms of Service links below.");
        dialog.setTextColor(Color.parseColor("#222222"));
        dialog.setTermsOfServiceText(getString(R.string.terms_of_service));
        dialog.setTermsOfServiceEnabled(true);
        dialog.setSubscriptionTermsText(getString(R.string.subs_terms_of_service));
        dialog.setSubscriptionTermsEnabled(true);
        dialog.show();
    }

    @Override
    public void onDismissed(DialogFragment dialog) {
        // Opens the app's store page in a separate task with no history entry, then closes the
        // dialog and the splash.
        final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        goToMarket.addFlags(flags);
        startActivity(goToMarket);
        dialog.dismiss();
        finish();
    }

    @Override
    public void onLater() {
        SplashActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: workManager and packageInfo must be set before showTermsDialog, whose
        // accept handler uses both.
        final SplashBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        binding.setActivity(this);
        workManager = WorkManager.getInstance(getApplicationContext());
        GlideApp.with(this)
                .load(R.drawable.img_splash)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .optionalCenterCrop()
                .into(binding.imSplash);
        packageInfo = getPackageInfoSafe();

        // A stored 1 means pro; any other value, including none, reads as false.
        boolean paid = prefs.getInt("PRO_PAID", 0) == 1;
        isPro.set(paid);

        showTermsDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending API subscriptions so their callbacks do not act on a destroyed
        // activity.
        disposables.clear();
        Runtime.getRuntime().gc();
    }
}
