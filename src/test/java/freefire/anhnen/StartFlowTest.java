/*
 * Runs the splash-to-Home start against the server the test configures. The cases are first
 * registration, a forced update, a returning pro user, an unreachable server, offline starts and
 * the retry screen. acceptTerms builds the splash and presses the positive button of its terms
 * dialog. waitForStart waits until an activity records a start and then pops it. The assertions
 * read shared state: the user stored in DataRepository, the PRO_PAID flag in UserPrefs and
 * WorkManager's unique works. Later steps in a test depend on what earlier steps left set.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkManager;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.SuccessResponse;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceInfoRequest;
import freefire.anhnen.dialog.UpdateVersionDialog;
import freefire.anhnen.network_error.NetworkErrorActivity;

/** First run, returning user and offline start, against the backend stand-in. */
public class StartFlowTest extends AppTest {

    /**
     * Unique work names expected exactly once after first registration; works counts the entries
     * under each name.
     */
    private static final String[] ONE_TIME_WORKS = {"NOTI_LIVE_WALL", "REALLY_WALL", "NOTI_GET_DIA", "URI_WALL_INTEREST"};

    private SplashActivity acceptTerms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return splash;
    }

    private static Intent waitForStart(Activity activity) {
        // Peeking leaves the intent in place, so the get that follows returns the one waited for.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private int works(String name) throws Exception {
        // Counts every WorkInfo under the unique name, whatever its state.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().size();
    }

    @Test
    public void firstRunRegistersStoresTheUserSchedulesOnceAndOpensHome() throws Exception {
        SplashActivity splash = acceptTerms();

        assertEquals(HomeActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
        VersionInfo user = DataRepository.getInstance().getUser();
        assertFalse(user.token.isEmpty());
        // The stored user carries the server's version code, 2. A fresh install stores PRO_PAID as
        // 0, which the -1 default tells apart from a missing value.
        assertEquals(2, user.versionCode);
        assertEquals(0, UserPrefs.getInstance().getInt("PRO_PAID", -1));
        for (String name : ONE_TIME_WORKS) assertEquals(name, 1, works(name));
        // The server's release date is ahead and its version above this one.
        assertEquals(1, works("WallUpdateWorker"));

        // Each work is scheduled once per install, however often the terms are accepted.
        WorkManager.getInstance(context).cancelAllWork().getResult().get();
        // Cancelling and then pruning removes the work records, so any work counted afterwards was
        // scheduled by the second acceptance.
        WorkManager.getInstance(context).pruneWork().getResult().get();
        waitForStart(acceptTerms());
        for (String name : ONE_TIME_WORKS) assertEquals(name, 0, works(name));
    }

    @Test
    public void anOutdatedVersionShowsTheUpdateDialogInstead() throws Exception {
        // Starts a server with a minimum code of 2 and points the app at it through this system
        // property, so the start-up check demands an update.
        System.setProperty("freefire.server", startServer("--min-code", "2"));
        SplashActivity splash = acceptTerms();
        waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("UpdateVerDialog") != null);
        UpdateVersionDialog dialog = (UpdateVersionDialog) splash.getSupportFragmentManager().findFragmentByTag("UpdateVerDialog");

        // Update opens this package's store listing and finishes the splash; no user is saved,
        // because the flow stops at the dialog.
        dialog.getView().findViewById(R.id.btn_update).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=freefire.anhnen",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
        assertNull(DataRepository.getInstance().getUser());

        // A second splash shows the dialog again; later finishes it without starting anything.
        SplashActivity later = acceptTerms();
        waitFor(() -> later.getSupportFragmentManager().findFragmentByTag("UpdateVerDialog") != null);
        ((UpdateVersionDialog) later.getSupportFragmentManager().findFragmentByTag("UpdateVerDialog"))
                .getView().findViewById(R.id.btn_later).performClick();
        assertTrue(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void aReturningUserGetsThePurchaseFromTheServer() {
        waitForStart(acceptTerms());
        VersionInfo registered = DataRepository.getInstance().getUser();
        // The server records this device as pro (as after a purchase on another install).
        DeviceInfoRequest pro = new DeviceInfoRequest();
        // The device id is the android_id secure setting and the sku is the pro product id from
        // resources, so the server marks this install as pro.
        pro.deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
        pro.sku = context.getString(R.string.PRO_VERSION);
        // A one-element array, because the anonymous observer cannot assign a captured local; it
        // is set from the response's success flag.
        boolean[] done = new boolean[1];
        DataRepository.getInstance().postPro(pro).subscribeWith(new ApiObserver<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                done[0] = result.success;
            }

            @Override
            public void onApiError(ApiException exception) {
                // An API error is rethrown rather than ignored.
                throw exception;
            }
        });
        waitFor(() -> done[0]);

        // Accepting the terms again reads the user back from the server, which now reports the
        // purchase. The token stays the one from the first registration, and PRO_PAID becomes 1.
        assertEquals(HomeActivity.class.getName(), waitForStart(acceptTerms()).getComponent().getClassName());
        VersionInfo user = DataRepository.getInstance().getUser();
        assertTrue(user.purchased);
        assertEquals("pro_banner.jpg", user.prPicture);
        assertEquals(registered.token, user.token);
        assertEquals(1, UserPrefs.getInstance().getInt("PRO_PAID", 0));
        assertTrue(AppManager.isProPaid());
    }

    @Test
    public void aServerThatCannotBeReachedLeadsOnAsOffline() {
        // Nothing answers at this address, so the start-up call fails and the no-network dialog
        // shows.
        System.setProperty("freefire.server", "http://127.0.0.1:9");
        acceptTerms();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals(context.getString(R.string.msg_no_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // With a stored user and PRO_PAID set to 1, the same unreachable server now leads on to
        // Home as pro.
        VersionInfo user = new VersionInfo();
        user.token = "stored";
        DataRepository.getInstance().saveUser(new Gson().toJson(user));
        UserPrefs.getInstance().putInt("PRO_PAID", 1);
        assertEquals(HomeActivity.class.getName(), waitForStart(acceptTerms()).getComponent().getClassName());
        assertTrue(AppManager.isProPaid());
    }

    @Test
    public void offlineWithAStoredUserOpensHomeAsPro() {
        VersionInfo user = new VersionInfo();
        user.token = "stored";
        DataRepository.getInstance().saveUser(new Gson().toJson(user));
        UserPrefs.getInstance().putInt("PRO_PAID", 1);
        // Offline with a stored user, Home opens and pro status comes from the stored flag.
        setOnline(false);

        assertEquals(HomeActivity.class.getName(), waitForStart(acceptTerms()).getComponent().getClassName());
        assertTrue(AppManager.isProPaid());
    }

    @Test
    public void offlineWithoutAUserLeadsToTheRetryScreenThatRestartsOnceOnline() {
        setOnline(false);
        SplashActivity splash = acceptTerms();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = waitForStart(splash);
        assertEquals(NetworkErrorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NetworkErrorActivity retry = Robolectric.buildActivity(NetworkErrorActivity.class, next).setup().get();
        TextView hint = retry.findViewById(R.id.suggest);
        // Each offline retry changes what is shown: the first changes the hint to
        // no_internet_msg_repeat, and the second shows a dialog with no_internet_msg_final.
        retry.findViewById(R.id.btn_open).performClick();
        waitFor(() -> hint.getText().toString().equals(context.getString(R.string.no_internet_msg_repeat)));
        retry.findViewById(R.id.btn_open).performClick();
        waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()
                .toString().equals(context.getString(R.string.no_internet_msg_final)));

        // Once online, the retry restarts the app from the splash and ends the process.
        setOnline(true);
        SecurityManager host = System.getSecurityManager();
        // The restart ends the process with System.exit; this manager allows every permission but
        // turns an exit into an exception that names the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exit exception arrives wrapped in an IllegalStateException, so its root cause
            // carries the status; the host manager is restored in finally whatever happens.
            retry.findViewById(R.id.btn_open).performClick();
        } catch (IllegalStateException ended) {
            assertEquals("exit 0", rootCause(ended).getMessage());
        } finally {
            System.setSecurityManager(host);
        }
        // Before exiting, the retry started the splash and finished itself.
        assertEquals(SplashActivity.class.getName(), shadowOf(retry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(retry.isFinishing());
    }

    @Test
    public void aRetryScreenClosedDuringItsCheckShowsNothingAfterwards() {
        setOnline(false);
        // Built with no intent while offline, then tapped twice so that a check is under way when
        // the close button is tapped.
        NetworkErrorActivity retry = Robolectric.buildActivity(NetworkErrorActivity.class).setup().get();
        retry.findViewById(R.id.btn_open).performClick();
        retry.findViewById(R.id.btn_open).performClick();
        retry.findViewById(R.id.imgClose).performClick();
        // Even after three seconds on the clock, no dialog has appeared for the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Throwable rootCause(Throwable t) {
        while (t.getCause() != null) t = t.getCause();
        return t;
    }
}
