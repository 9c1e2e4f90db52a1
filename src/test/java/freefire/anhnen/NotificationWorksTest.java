/*
 * Drives the app's WorkManager works until they post notifications. firstRun passes the splash
 * terms so the app enqueues its unique works, then adds an execution listener. run makes one work
 * execute at once and waits for that listener. posted waits for the notification by id. The
 * executed set is filled on WorkManager's threads and read on the test thread, so it is
 * concurrent. firstRun must come before run.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.detail.ImageDetailActivity;
import freefire.anhnen.detail_pre.DetailPreActivity;
import freefire.anhnen.suitable.DiaActivity;

/** The notification works, enqueued by the app and run as the system runs them. */
public class NotificationWorksTest extends AppTest {

    /**
     * Ids of works whose execution ended. run removes its id before starting, so an earlier run
     * cannot end the wait.
     */
    private final Set<String> executed = ConcurrentHashMap.newKeySet();

    private ShadowNotificationManager notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class));
    }

    /** First run: the terms accepted, registered, Home opened (the app enqueues its works). */
    private void firstRun() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started activity shows the splash went on after the terms were accepted.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Added after the works are enqueued. Each finished execution adds its work id, whether or
        // not the work is rescheduled.
        WorkManagerImpl.getInstance(context).getProcessor().addExecutionListener((id, reschedule) -> executed.add(id));
    }

    /** Runs the work as the system does once its time and network come (a periodic one, its period). */
    private WorkInfo.State run(String name) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // The first work under that unique name; its id keys both the database row and the
        // executed set.
        String id = workManager.getWorkInfosForUniqueWork(name).get().get(0).getId().toString();
        WorkSpecDao specs = workManager.getWorkDatabase().workSpecDao();
        CompletableFuture.runAsync(() -> {
            WorkSpec spec = specs.getWorkSpec(id);
            // Moving a periodic work's period start back one interval makes its period already
            // due, e.g. a 15-minute work started at t looks started at t minus 15 minutes. A zero
            // interval leaves the start unchanged.
            if (spec.periodStartTime > 0) specs.setPeriodStartTime(id, spec.periodStartTime - spec.intervalDuration);
        }).get();
        executed.remove(id);
        // The period shift above must be stored before this start, which is why the future is
        // awaited with get.
        workManager.startWork(id);
        waitFor(() -> executed.contains(id));
        // ENQUEUED means a periodic work goes on; CANCELLED means the work cancelled itself.
        return workManager.getWorkInfoById(UUID.fromString(id)).get().getState();
    }

    private Notification posted(int id) {
        // The worker posts from another thread, so the lookup is polled.
        waitFor(() -> notifications().getNotification(id) != null);
        return notifications().getNotification(id);
    }

    @Test
    public void eachWorkPostsItsPictureNotificationThatOpensItsScreen() throws Exception {
        firstRun();
        DetailPreActivity reserve = Robolectric.buildActivity(DetailPreActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        reserve.getWindow().getDecorView().findViewsWithText(found,
                context.getString(R.string.reserve_wallpaper_intro_reser_btn), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) if (view instanceof Button) view.performClick();
        // The reservation is registered first (RESERVE_REGISTER becomes 1), before any work runs.
        waitFor(() -> UserPrefs.getInstance().getInt("RESERVE_REGISTER", 0) == 1);

        // Each row holds the unique work name, the notification id, the title and text string ids,
        // and the activity a tap opens.
        Object[][] works = {
                {"NOTI_LIVE_WALL", 3, R.string.live_wall_worker_title, R.string.live_wall_worker_mess, ChooseImageListActivity.class},
                {"REALLY_WALL", 4, R.string.really_wall_worker_title, R.string.really_wall_worker_mess, ChooseImageListActivity.class},
                {"URI_WALL_INTEREST", 7, R.string.collection_title, R.string.collection_mess, SplashActivity.class},
                {"ReserveWorkTomo", 2, R.string.reserve_worker_title, R.string.reserve_worker_mess, ImageDetailActivity.class},
                {"NOTI_GET_DIA", 6, R.string.get_dia_title, R.string.get_dia_mess, DiaActivity.class},
                {"WallUpdateWorker", 5, R.string.wall_work_up_title, R.string.wall_work_up_message, UpdateVersActivity.class}};
        for (Object[] work : works) {
            run((String) work[0]);
            Notification notification = posted((Integer) work[1]);
            assertEquals(context.getString(R.string.default_notification_channel_id), notification.getChannelId());
            assertEquals(context.getString((Integer) work[2]), notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(context.getString((Integer) work[3]), notification.extras.getString(Notification.EXTRA_TEXT));
            assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
            // The intent saved in the content PendingIntent shows which screen a tap would open.
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(((Class<?>) work[4]).getName(), tap.getComponent().getClassName());
        }
        // Notification 2, from ReserveWorkTomo, also tells the detail screen that it came from the
        // reservation.
        assertEquals("ACT_FROM_RESERVE", shadowOf(notifications().getNotification(2).contentIntent)
                .getSavedIntent().getStringExtra("DETAIL_FROM"));
    }

    @Test
    public void wallInterestCancelsItsPeriodicWorkAfterTwoRuns() throws Exception {
        firstRun();
        // Each of the two runs posts notification 7 and raises COUNT_WALL_INTEREST to 1, then 2.
        // The notification is cancelled each time, so the last check can show whether the third
        // run posts.
        for (int count = 1; count <= 2; count++) {
            assertEquals(WorkInfo.State.ENQUEUED, run("URI_WALL_INTEREST"));
            posted(7);
            context.getSystemService(NotificationManager.class).cancel(7);
            assertEquals(count, UserPrefs.getInstance().getInt("COUNT_WALL_INTEREST", 0));
        }
        // The third run cancels the work instead: the count stays 2 and no notification 7 is
        // posted.
        assertEquals(WorkInfo.State.CANCELLED, run("URI_WALL_INTEREST"));
        assertEquals(2, UserPrefs.getInstance().getInt("COUNT_WALL_INTEREST", 0));
        assertNull(notifications().getNotification(7));
    }
}
