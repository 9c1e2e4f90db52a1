/*
 * Drives the app step by step inside Robolectric. run sets up the device and launches the launcher
 * activity, then for each step calls perform, settle and show in that order. The screens deque is
 * the app's back stack with the top first: open pushes onto it, follow closes finished screens and
 * opens newly started ones, and processEnded and restart empty it. settle pumps the main looper
 * until nothing is due and calls follow between runs, so activity starts and finishes are applied
 * as they happen. visibleRoots is shared by printing, finding and tapping, so all three see the
 * same windows in the same bottom-to-top order.
 */
package freefire.anhnen.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;


import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.Photo;

/**
 * The app's start: runs the app in its host, Robolectric, the way a device starts it (the
 * Application and the launcher activity from the manifest), then follows the user's steps.
 * After the start and after each step it prints the visible texts of every window and saves the
 * screen as target/screens/NN-step.png. Run it with ./start (see README).
 *
 * The device has an ANDROID_ID and is online; ./start runs the backend stand-in and points the
 * app at it (system property freefire.server).
 *
 * Steps (system property start.steps, separated by ';'):
 *   click:TEXT     click the visible view showing TEXT (or its nearest clickable parent)
 *   click:#ID      click the visible view with the resource id ID
 *   click:#ID:N    click the Nth visible view with the resource id ID on the top window (rows of a list)
 *   back           press back on the top window
 *   offline        the device loses its network (and the server can't be reached)
 *   online         the device has its network again
 *   restart        the app's process ends and the app is started again from the launcher; what it
 *                  stored stays
 *   scroll:#ID     scroll the list with that id to its end, or turn the pager with that id a page
 *   works          run every enqueued work now, as the system does once its time and constraints
 *                  come (the works and their states are printed)
 *   notification:TITLE  tap the posted notification with that title
 *   push:ACTION    a push message "Push ACTION" with a picture and click action ACTION (none if empty)
 *   token          the push service gives the device a new token (both reach the messaging service)
 *   player-ready   the YouTube player's page comes up in its WebView (this host runs no JavaScript)
 *   nextday        a day passes for the device (the calendar day of its java.util dates, which the
 *                  app reads, moves on through the default time zone) and the server (its clock file)
 *   tap:X,Y        tap the screen at pixel X,Y of the saved screen (for views with no text or id)
 *   allow          allow what the top screen asked for in the system's permission dialog
 * New notifications are printed after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowWallpaperManager.class, ShadowImagesMedia.class})
public class StartApp {

    // Pairs an activity controller with the request code it was opened for. -1 means the screen
    // was opened without a result request, and follow hands a result to the screen below only when
    // the code is 0 or more.
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    // Used through push and peek, so the head is always the top screen and the tail is the first
    // one launched.
    private final Deque<Screen> screens = new ArrayDeque<>();
    private final File out = new File("target/screens");
    // Numbers the saved PNGs. It is incremented once per saved screen, so the start screen is 00
    // and the first step's screen is 01.
    private int shots;
    // Number of toasts already reported; a toast is printed only when the shown list grows past
    // this count.
    private int toasts;
    // Notifications already printed, so each posted Notification object is reported once, in the
    // first show that finds it.
    private final java.util.Set<Notification> printed = new java.util.HashSet<>();
    // Counts nextday steps; its value is what the server clock file holds.
    private int days;
    // The freefire.server value as given at the start, kept so that the online step can restore
    // the property after offline has changed it.
    private String server;
    // checkExit turns an exit into ProcessEnded only while this is true. It is volatile because
    // exit may be called on any thread the app runs.
    private volatile boolean running;
    // The most recently opened activity; nextStarted reads the started-for-result list through its
    // shadow.
    private Activity anyActivity;
    // The permission request printed last; show compares by identity, so one request is printed
    // once however many steps follow it.
    private ShadowActivity.PermissionsRequest lastAsked;

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // WorkManager's initializer is a manifest provider, which this host does not create.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "freefire.anhnen.workmanager-init");
        // Creates target/screens when it is missing; the result is ignored, so a folder left from
        // an earlier run is reused and its files are overwritten by name.
        out.mkdirs();

        // A random 64-bit value in hex, so each run starts as a different device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(new Random().nextLong()));
        server = System.getProperty("freefire.server");
        // The app may end its own process (Runtime.exit); the host then starts what it asked for.
        System.setSecurityManager(new SecurityManager() {
            // Empty, so installing this manager denies nothing else the JVM or the app checks.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Runtime.exit asks the security manager first, so throwing here keeps the JVM
                // alive and unwinds the app's call stack to perform or settle, where endedOr
                // catches it.
                if (running) throw new ProcessEnded();
            }
        });
        // Set only after the manager is installed; the finally block clears both, so any exit
        // after the run is no longer intercepted.
        running = true;
        try {
            run(context);
        } finally {
            running = false;
            System.setSecurityManager(null);
        }
    }

    private void run(Context context) throws Exception {
        // The start screen is settled and shown before any step, which makes it 00-start.png.
        launch();
        settle();
        show("start");

        // With no property the steps string is empty and only the start screen is produced. A
        // trailing ';' yields an empty piece, which is skipped.
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("\n>>> " + step);
            try {
                perform(step);
            } catch (RuntimeException e) {
                // A step that made the app end its process is handled as a process end and the run
                // goes on; any other runtime exception stops the run. Checked exceptions from
                // perform are not caught here.
                endedOr(e);
            }
            // settle and show run even after endedOr has handled a process end, so the screen the
            // app came back to is printed and saved.
            settle();
            show(step);
        }
    }

    /** Goes on as Android does when the app ended its process (however wrapped); else rethrows. */
    private void endedOr(RuntimeException e) {
        // Walks the cause chain, because the exit may arrive wrapped, for example by a looper or
        // an executor that reported it as its own exception.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof ProcessEnded) {
                processEnded();
                return;
            }
        }
        throw e;
    }

    /** Thrown instead of ending the JVM when the app ends its process. */
    private static class ProcessEnded extends SecurityException {
    }

    private void launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent named in the manifest, opened with -1 like any screen that asks for
        // no result.
        open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
    }

    /** Like Android: the screens go with the process; an activity it had started comes up anew. */
    private void processEnded() {
        System.out.println("[the app ended its process]");
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> pending = new ArrayList<>();
        // Each screen is paused, stopped and destroyed without finish, unlike restart, which calls
        // finish on each first.
        for (Screen screen : screens) screen.controller.pause().stop().destroy();
        screens.clear();
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted(app)) != null) pending.add(next.intent);
        for (Intent started : pending) {
            // Only this package's components are reopened, in the order they were started; intents
            // for other apps are dropped.
            if (started.getComponent() != null && app.getPackageName().equals(started.getComponent().getPackageName())) {
                open(started, -1);
            }
        }
    }

    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online reports a connected Wi-Fi network; offline sets the active network to null, which
        // ConnectivityManager reports as no network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        // Without a network nothing reaches the server: point the app at a closed port.
        if (server != null) System.setProperty("freefire.server", online ? server : "http://127.0.0.1:9");
    }

    // The checks run in order. The click:#ID:N pattern must be tested before the plain click:
    // prefix, because that prefix also matches it.
    private void perform(String step) throws Exception {
        if (step.equals("offline") || step.equals("online")) {
            setOnline(step.equals("online"));
        } else if (step.equals("restart")) {
            // Each screen is finished before it is torn down, as when its process goes away. The
            // stored data the app wrote stays on disk for the launch that follows.
            for (Screen screen : screens) {
                screen.controller.get().finish();
                screen.controller.pause().stop().destroy();
            }
            screens.clear();
            System.out.println("[the app's process ended; starting it again]");
            launch();
        } else if (step.startsWith("scroll:#")) {
            // substring(7) of "scroll:#list" gives "#list", keeping the '#' that find needs to
            // match by id.
            View view = find(step.substring(7));
            // A RecyclerView jumps to its last item, for example position 29 of 30. Any other view
            // is cast to ViewPager and moved forward one page.
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            } else {
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + 1);
            }
        } else if (step.equals("works")) {
            // Wallpapers are printed right after the works run, since a work is where the app sets
            // them.
            runWorks();
            printWallpapers();
        } else if (step.startsWith("notification:")) {
            for (Notification notification : shadowOf(notificationManager()).getAllNotifications()) {
                // substring(13) strips "notification:". The first notification whose title matches
                // exactly is tapped, and the loop ends there.
                if (step.substring(13).contentEquals(notification.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                    try {
                        // The PendingIntent starts its activity through the host, and follow picks
                        // it up during the settle that comes after the step.
                        notification.contentIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        System.out.println("[the tap does nothing: a later notification cancelled its intent]");
                    }
                    return;
                }
            }
            throw new IllegalStateException("no notification titled " + step.substring(13));
        } else if (step.startsWith("push:") || step.equals("token")) {
            // As Firebase does: an Intent started on the service the manifest names for its action.
            Context context = RuntimeEnvironment.getApplication();
            // Setting the package limits the lookup to services declared by this app.
            Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            // The service declared for the messaging action in the manifest; its class name is
            // loaded below.
            String service = context.getPackageManager().resolveService(push, 0).serviceInfo.name;
            if (step.equals("token")) {
                // The action is switched to the new-token one only after the lookup, so the same
                // service receives both kinds of message.
                push.setAction("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", java.util.UUID.randomUUID().toString());
            } else {
                // "push:" alone gives the title "Push" after trim and sets no click action;
                // "push:open" gives "Push open" with click action "open".
                push.putExtra("gcm.notification.title", ("Push " + step.substring(5)).trim())
                        .putExtra("gcm.notification.body", "A message from the server.")
                        .putExtra("image", "https://www.wallserver.example/storage/notify/promo1.jpg");
                if (step.length() > 5) push.putExtra("gcm.notification.click_action", step.substring(5));
            }
            // The service is created and then given the intent through onStartCommand with flags 0
            // and start id 1.
            Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(service), push).create().startCommand(0, 1);
        } else if (step.equals("player-ready")) {
            // No page runs here: send what the system and the player's page would, the network
            // broadcast that loads the page, then the iframe API's calls on the library's bridge.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling lets the broadcast be handled and the page load it triggers be queued before
            // the WebView is looked for.
            shadowOf(Looper.getMainLooper()).idle();
            // Breadth-first search of the top screen's views: each non-WebView at the head is
            // popped and its children are appended, until a WebView reaches the head.
            Deque<View> views = new ArrayDeque<>();
            views.add(screens.peek().controller.get().getWindow().getDecorView());
            while (!(views.peek() instanceof WebView)) {
                View view = views.pop();
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
            }
            // The bridge object the player library registered on that WebView under this name.
            YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf((WebView) views.peek()).getJavascriptInterface("YouTubePlayerBridge");
            // The iframe API's ready signal goes first and the player's ready signal second, in
            // the same order the page would send them.
            bridge.sendYouTubeIFrameAPIReady();
            bridge.sendReady();
        } else if (step.equals("nextday")) {
            java.util.TimeZone zone = java.util.TimeZone.getDefault();
            // Adds one day (86,400,000 ms) to the raw offset of the current default zone. A second
            // nextday reads the shifted zone and adds another day, while the server clock file
            // counts the steps: after two it holds "2".
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(zone.getRawOffset() + 86_400_000, "device"));
            java.nio.file.Files.write(new File("target/server.clock").toPath(), String.valueOf(++days).getBytes());
        } else if (step.startsWith("tap:")) {
            // "tap:180,320" splits into "180" and "320", both read as screen pixels.
            String[] xy = step.substring(4).split(",");
            List<View> roots = visibleRoots();
            // The roots are sorted lowest window first, so index 0 is the bottom window, whose
            // size the saved picture has, and the last one is the top window.
            View screen = roots.get(0), top = roots.get(roots.size() - 1);
            // As the screen is saved: the top window centred on the first one.
            float x = Float.parseFloat(xy[0]) - (screen.getWidth() - top.getWidth()) / 2f;
            // Both coordinates are moved into the top window the way show centres it: on a
            // 720-pixel-wide screen with a 600-pixel-wide dialog, x = 400 becomes 400 - 60 = 340.
            float y = Float.parseFloat(xy[1]) - (screen.getHeight() - top.getHeight()) / 2f;
            // Down and up share one down time, 50 ms apart, so the views see a single short tap.
            long now = android.os.SystemClock.uptimeMillis();
            top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        } else if (step.equals("allow")) {
            // Uses the top screen's last permission request. If it never asked, asked is null and
            // the step fails.
            Activity top = screens.peek().controller.get();
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // Every permission was just granted, so the result array is all zeros, which is
            // PERMISSION_GRANTED for each entry.
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        } else if (step.equals("back")) {
            List<View> roots = visibleRoots();
            View top = roots.get(roots.size() - 1);
            // When the top visible window is the top activity's own window, its onBackPressed
            // runs. Otherwise a dialog or other window above it gets a back key down and up pair.
            if (!screens.isEmpty() && top == screens.peek().controller.get().getWindow().getDecorView()) {
                screens.peek().controller.get().onBackPressed();
            } else {
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            }
        } else if (step.matches("click:#\\w+:\\d+")) {
            // "click:#row:3" gives the id "row" and 3. N counts from 1 and only the top window is
            // searched, in parent-before-child order.
            String[] idAndNumber = step.substring(7).split(":");
            List<View> roots = visibleRoots();
            List<View> found = new ArrayList<>();
            collect(roots.get(roots.size() - 1), "#" + idAndNumber[0], found);
            // Fewer than N matches stops the step, for example asking for row 3 when only two rows
            // are visible.
            if (found.size() < Integer.parseInt(idAndNumber[1])) throw new IllegalStateException("nothing visible matches " + step);
            found.get(Integer.parseInt(idAndNumber[1]) - 1).performClick();
        } else if (step.startsWith("click:")) {
            // find searches the windows from the top down and takes the first match.
            View view = find(step.substring(6));
            if (view == null) throw new IllegalStateException("nothing visible matches " + step);
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            // The click goes to the first clickable ancestor of the match; when none is clickable
            // it lands on the window root.
            view.performClick();
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Runs each enqueued work on request and waits for it to finish before starting the next.
    private void runWorks() throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        WorkSpecDao works = workManager.getWorkDatabase().workSpecDao();
        // WorkManager's database is not to be read on the main thread.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        // Each database read is handed to one worker thread, and .get() blocks until it returns,
        // so the reads stay off the main thread.
        for (String id : reader.submit(works::getAllUnfinishedWork).get()) {
            WorkSpec work = reader.submit(() -> works.getWorkSpec(id)).get();
            // Only enqueued works run; blocked, running and cancelled ones are skipped.
            if (work.state != WorkInfo.State.ENQUEUED) continue;
            // A periodic work that has run comes again once its interval has passed: as if it had.
            if (work.isPeriodic() && work.periodStartTime > 0) {
                // Pulling the period start back one interval makes the work due now. A start at T
                // with a 15-minute interval becomes T minus 15 minutes.
                reader.submit(() -> works.setPeriodStartTime(id, work.periodStartTime - work.intervalDuration)).get();
            }
            // Keeps only the class's simple name, so "x.y.Z" prints as "Z".
            String name = work.workerClassName.substring(work.workerClassName.lastIndexOf('.') + 1);
            System.out.println("[work] running " + name + " " + work.input.getKeyValueMap());
            // The work is started directly by its id.
            workManager.startWork(id);
            WorkInfo.State state = WorkInfo.State.ENQUEUED;
            // Each round idles the main looper and sleeps 50 ms. Polling stops once the state
            // leaves RUNNING, after 100 rounds (about 5 s) if the work never left ENQUEUED, and
            // after 600 rounds (about 30 s) at most.
            for (int i = 0; i < 600 && (state == WorkInfo.State.ENQUEUED && i < 100 || state == WorkInfo.State.RUNNING); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                state = reader.submit(() -> works.getState(id)).get();
            }
            System.out.println("[work] " + name + " is now " + state);
        }
        reader.shutdown();
    }

    /** Prints the wallpapers set (by the saved picture they show) and the saved photos with their marks. */
    private void printWallpapers() throws Exception {
        // listFiles returns null when the folder does not exist, which is treated below as no
        // files.
        File[] pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "FreeFireWall").listFiles();
        StringBuilder line = new StringBuilder("[wallpaper]");
        for (int which : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            Bitmap set = ShadowWallpaperManager.getWallpaper(which);
            // When no saved file matches, the bitmap's size is printed instead, for example
            // "1080x1920".
            String shown = set == null ? "none" : set.getWidth() + "x" + set.getHeight();
            for (File picture : pictures == null ? new File[0] : pictures) {
                // sameAs compares pixels and is false for a null decode; when several files match,
                // the last one wins.
                if (set != null && set.sameAs(BitmapFactory.decodeFile(picture.getPath()))) shown = picture.getName();
            }
            // Prints a line such as "[wallpaper] home: a.png, lock: none".
            line.append(which == WallpaperManager.FLAG_SYSTEM ? " home: " : ", lock: ").append(shown);
        }
        System.out.println(line);
        ExecutorService reader = Executors.newSingleThreadExecutor();
        // The repository is read on a worker thread, like the works database, and the call blocks
        // until the photos arrive.
        List<Photo> photos = reader.submit(() -> DataRepository.getInstance().getPhotos()).get();
        reader.shutdown();
        StringBuilder saved = new StringBuilder("[database] saved photos (url, wall mark):");
        for (Photo photo : photos) saved.append(' ').append(photo.url).append(' ').append(photo.wall);
        System.out.println(saved);
    }

    /** Runs the main looper, and the clock, until the app's background work has come back. */
    private void settle() throws InterruptedException {
        // quiet counts rounds in a row with nothing to do. The loop ends after 20 such rounds
        // (about 1 s of real sleep and 2 s of looper clock) or after 600 rounds at most.
        int quiet = 0;
        for (int i = 0; i < 600 && quiet < 20; i++) {
            // Work that is due, or due within 3 s of the clock (the app's short delays), counts.
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            // A zero time means nothing is scheduled. Otherwise a task due 2 s ahead counts as
            // busy while one due 10 s ahead does not, so long timers do not hold the loop.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || (!next.isZero()
                    && next.toMillis() - android.os.SystemClock.uptimeMillis() <= 3000);
            try {
                // Moves the looper clock forward 100 ms and runs every task that comes due in that
                // time. A process end raised inside a task is handled here too.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } catch (RuntimeException e) {
                endedOr(e);
            }
            // Screens opened or closed by follow also reset quiet, so the new screen gets its own
            // chance to settle.
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            // The real sleep gives background threads, such as network and database work, time to
            // post their results back to the main looper.
            Thread.sleep(50);
        }
    }

    /** Starts the screens the app asked for and closes the ones it finished. */
    private boolean follow() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult next;
        // Drains every start the app requested since the last call, in the order they were made.
        while ((next = nextStarted(app)) != null) {
            Intent intent = next.intent;
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                // Like Android, a new task clears the screens of the old one.
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Screen old : screens) old.controller.get().finish();
                // The current top screen is paused and stopped before the new screen opens above
                // it.
                if (!screens.isEmpty()) screens.peek().controller.pause().stop();
                open(intent, next.requestCode);
            } else {
                System.out.println("[opened outside the app] " + intent);
            }
            changed = true;
        }
        // Iterates over a copy because screens is changed inside the loop.
        for (Screen done : new ArrayList<>(screens)) {
            if (!done.controller.get().isFinishing()) continue;
            // Computed before the removal, because afterwards the head is already the screen
            // below.
            boolean wasTop = done == screens.peek();
            screens.remove(done);
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            System.out.println("[closed] " + finished.getClass().getSimpleName());
            if (screens.isEmpty()) {
                System.out.println("[the app has no screen left: it is closed]");
            } else if (wasTop) {
                // A result goes to the screen below only when the closed screen was on top and had
                // been opened with a request code of 0 or more.
                if (done.requestCode >= 0) {
                    shadowOf(screens.peek().controller.get()).receiveResult(finished.getIntent(),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                // The uncovered screen is started and resumed; screens that were not on top are
                // only removed.
                screens.peek().controller.start().resume();
            }
            changed = true;
        }
        return changed;
    }

    /** The host keeps two lists of started activities (with and without results): take from both. */
    private ShadowActivity.IntentForResult nextStarted(Application app) {
        // The application's list acts as the gate: only when it has an entry is the for-result
        // list read, whose request code then wins. Otherwise the start gets -1.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) return null;
        // anyActivity is set by the first open, which launch performs before anything can start
        // another activity.
        ShadowActivity.IntentForResult next = shadowOf(anyActivity).getNextStartedActivityForResult();
        return next != null ? next : new ShadowActivity.IntentForResult(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            // The intent must name its component; the activity class is loaded by that name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, with its window attached.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.push(new Screen(controller, requestCode));
            // Updated on every open, so nextStarted always reads through a live activity.
            anyActivity = controller.get();
            System.out.println("[opened] " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<View> visibleRoots() {
        List<View> roots = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows that are hidden or not yet laid out (width 0) are left out of printing,
            // finding and tapping alike.
            if (root.isShown() && root.getWidth() > 0) roots.add(root);
        }
        // The activity windows (TYPE_BASE_APPLICATION) below the dialogs above them.
        roots.sort((a, b) -> Integer.compare(((WindowManager.LayoutParams) a.getLayoutParams()).type,
                ((WindowManager.LayoutParams) b.getLayoutParams()).type));
        // The roots come back sorted by window type, which puts activity windows first and the
        // dialogs above them after.
        return roots;
    }

    private View find(String what) {
        List<View> roots = visibleRoots();
        // Searches the top window first, so a dialog's match wins over the screen beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collect(roots.get(i), what, found);
            if (!found.isEmpty()) return found.get(0);
        }
        return null;
    }

    /** Adds the shown views below view that match what (#ID or a text), parents before children. */
    private void collect(View view, String what, List<View> found) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return;
        // A '#' prefix matches the id's entry name. Anything else must equal a TextView's text
        // exactly, which also covers Buttons because they extend TextView.
        if (what.startsWith("#") ? what.substring(1).equals(idName(view))
                : view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), what, found);
        }
    }

    private static String idName(View view) {
        // A view without an id has no name to match or print.
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Prints the visible texts of each window, top window last, and saves the screen as PNG. */
    private void show(String step) throws Exception {
        List<View> roots = visibleRoots();
        // The header names the top activity when there is one; after the app has closed its last
        // screen, the step is printed alone.
        System.out.println("=== screen after " + step + (screens.isEmpty() ? "" : " (" + screens.peek().controller.get().getClass().getSimpleName() + ")"));
        Bitmap bitmap = null;
        Canvas canvas = null;
        for (View root : roots) {
            System.out.println("--- window " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
            print(root, "  ");
            if (bitmap == null) {
                // The first, bottom window sets the picture's size and is drawn on black.
                bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
            } else {
                // Each later window first dims everything below it with translucent black, as a
                // dialog's dim would.
                canvas.drawColor(0x99000000);
            }
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // A non-zero location on screen is used as it is. Zero on an axis means centred
            // instead: a 600-pixel-wide dialog on a 720-pixel-wide bitmap is drawn from x = 60.
            canvas.translate(at[0] != 0 ? at[0] : (bitmap.getWidth() - root.getWidth()) / 2f,
                    at[1] != 0 ? at[1] : (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The host keeps no order of posting; a notification that replaced one under its id is new.
        for (Notification notification : shadowOf(notificationManager()).getAllNotifications()) {
            // add returns false for a notification already printed, so each one is reported only
            // once.
            if (!printed.add(notification)) continue;
            System.out.println("[notification] \"" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "\" on channel "
                    + notification.getChannelId() + (notification.extras.containsKey(Notification.EXTRA_PICTURE) ? ", with a big picture" : ""));
        }
        ShadowActivity.PermissionsRequest asked = screens.isEmpty() ? null : shadowOf(screens.peek().controller.get()).getLastRequestedPermission();
        // Printed only when the top screen's last request is a different object from the one
        // printed before.
        if (asked != null && asked != lastAsked) {
            lastAsked = asked;
            System.out.println("[permission asked] " + String.join(", ", asked.requestedPermissions));
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Only the text of the latest toast is printed, even if several were shown during the
        // step.
        if (toasts < shown.size()) {
            toasts = shown.size();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        if (bitmap != null) {
            // Characters outside letters and digits collapse to '_': shot 3 of "click:#ok:2" is
            // saved as 03-click_ok_2.png.
            File file = new File(out, String.format("%02d-%s.png", shots++, step.replaceAll("[^A-Za-z0-9]+", "_")));
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("[screen saved] " + file.getPath());
        }
    }

    // Prints every shown TextView with text at the same indent, whatever its depth, marking
    // clickable views and their ids.
    private void print(View view, String indent) {
        if (!view.isShown()) return;
        String id = idName(view);
        // Empty TextViews are skipped, but the children of a shown group are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\""
                    + (view.isClickable() ? " (clickable)" : "") + (id != null ? " #" + id : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
