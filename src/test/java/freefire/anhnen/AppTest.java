/*
 * Base class for the app tests. Before each test it starts the local Python server once per JVM
 * and points the app at it through the freefire.server system property. It then gives the device a
 * fresh ANDROID_ID, restarts WorkManager, reports the network as online and clears the app's
 * singletons. Subclasses use waitFor to advance the main looper while work on other threads
 * finishes, and reset to null out static fields by reflection.
 */
package freefire.anhnen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import freefire.anhnen.data.ApiClient;
import freefire.anhnen.data.DataRepository;

/**
 * Runs the app as ./start does: the backend stand-in (stubs/server) on a free port with the app
 * pointed at it, WorkManager started, a device with an ANDROID_ID that is online. Each test gets
 * a new device id, so the server sees a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Address of the shared server. It is null until the first test starts the server, and every
     * later test in the JVM reuses it.
     */
    private static String server;

    protected Context context;

    /** Starts a backend stand-in with the given options and returns its address. */
    protected static String startServer(String... options) {
        try {
            File portFile = File.createTempFile("server", ".port");
            // Six fixed arguments, then the caller's options. Port 0 lets the server pick a free
            // port, which it writes into the port file.
            String[] command = new String[6 + options.length];
            command[0] = "python3";
            command[1] = "stubs/server/server.py";
            command[2] = "--port-file";
            command[3] = portFile.getPath();
            command[4] = "--port";
            command[5] = "0";
            System.arraycopy(options, 0, command, 6, options.length);
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // The server process is destroyed only when the JVM exits; nothing else stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // The server prints its address once it listens.
            new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            // The port file is read only after the server's first output line, so it already holds
            // the port. Trimming drops any trailing newline.
            String url = "http://127.0.0.1:" + new String(java.nio.file.Files.readAllBytes(portFile.toPath())).trim();
            // Keeps reading the merged output so the server never blocks on a full pipe. The loop
            // ends when the process closes its output.
            new Thread(() -> {
                try {
                    while (process.getInputStream().read() >= 0) {
                        // drain the server's log
                    }
                } catch (Exception ignored) {
                }
            }).start();
            return url;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startDevice() throws Exception {
        if (server == null) server = startServer();
        System.setProperty("freefire.server", server);
        context = RuntimeEnvironment.getApplication();
        // The first 16 hex digits of a random UUID, dashes removed, so the server sees a new
        // device in every test.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        startWorkManager();
        setOnline(true);
        // The app's singletons outlive one test in this host; a new install starts without them.
        reset(DataRepository.class, "instance");
        ApiClient.reset();
        // Every test starts as a free user; becomePro in PhotoDetailTest switches that for a
        // single test.
        AppManager.setProPaid(false);
    }

    @After
    public void stopDevice() {
        // Clearing the address stops an override, such as the unreachable one, from reaching the
        // next test; startDevice sets it again.
        System.clearProperty("freefire.server");
    }

    /** WorkManager's initializer provider, as the manifest has it (this host does not create providers). */
    static void startWorkManager() throws Exception {
        // The previous test's instances live on in this host's static fields.
        reset(WorkManagerImpl.class, "sDelegatedInstance");
        reset(WorkManagerImpl.class, "sDefaultInstance");
        // Runs WorkManager's initializer under the manifest's authority, which creates a new
        // default instance after the reset above.
        Robolectric.setupContentProvider(WorkManagerInitializer.class, "freefire.anhnen.workmanager-init");
    }

    /**
     * Nulls a static field by reflection, private ones included. The null owner only works because
     * the field is static.
     */
    protected static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online is an active, connected Wi-Fi NetworkInfo; offline is no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper and its clock until the condition holds (the app's work runs on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds, each advancing the looper's clock by 50 ms and sleeping 25 ms. That
        // gives about 10 s of looper time and at least 5 s of real time before it fails.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after each idle, so waitFor(() -> true) just advances the
            // looper once by 50 ms.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
