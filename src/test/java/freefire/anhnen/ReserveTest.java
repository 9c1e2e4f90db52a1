/*
 * Drives the reserve screen, DetailPreActivity, and its DetailPrePresenter against the backend. A
 * reservation is checked in three places: UserPrefs (DATE_RECEIVE_WALL holds tomorrow,
 * COUNT_DAY_RECEIVE_GIFT counts reserved days), the screen's texts, and a unique WorkManager job
 * that delivers the wallpaper the next morning. Other tests reserve through postReserve directly,
 * move a server clock file to pass days, serve an empty promo list, or fail with a server error or
 * no network.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import freefire.anhnen.binding.DetailPreItemBinding;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.detail_pre.DetailPreActivity;
import freefire.anhnen.detail_pre.DetailPrePresenter;
import freefire.anhnen.detail_pre.HelpActivity;
import io.reactivex.plugins.RxJavaPlugins;

/** The reserve screen against the backend stand-in (one reservation a device a day). */
public class ReserveTest extends UserTest {

    /**
     * The shared prefs instance the screen and presenter also read and write.
     */
    private final UserPrefs prefs = UserPrefs.getInstance();
    private DetailPreActivity screen;

    private DetailPreItemBinding open() {
        // setup() creates, starts and resumes the screen; the binding is taken from the content
        // view's first child.
        screen = Robolectric.buildActivity(DetailPreActivity.class).setup().get();
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The count line below the button. */
    private static String count(DetailPreItemBinding binding) {
        // The count line is the first child of the last card in layoutFirst, so this breaks if
        // another view is added after that card.
        ViewGroup card = (ViewGroup) binding.layoutFirst.getChildAt(binding.layoutFirst.getChildCount() - 1);
        return ((TextView) card.getChildAt(0)).getText().toString();
    }

    /**
     * day(0) is today, day(1) tomorrow and day(-1) yesterday, formatted as year-month-day in the
     * default locale and zone.
     */
    private static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Reserves through the app's own call, as the screen does. */
    private GiftNotification reserveOnServer() {
        DeviceRegisterRequest request = new DeviceRegisterRequest();
        // The request carries this device's ANDROID_ID, so the server counts the reservation
        // against this device.
        request.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return result(DataRepository.getInstance().postReserve(request));
    }

    @Test
    public void reservingStoresTheDayShowsItAndSchedulesTheWallpaperForTomorrowMorning() throws Exception {
        register();
        DetailPreItemBinding binding = open();
        waitFor(() -> binding.imageFirst.getDrawable() != null && binding.imageSecond.getDrawable() != null
                && binding.imageThird.getDrawable() != null);
        // Child 1 of layoutFirst holds the ad.
        assertTrue(binding.layoutFirst.getChildAt(1) instanceof AdView);

        binding.buttonClose.performClick();
        // The count is written only after the server accepts the reservation, so waiting on it
        // means the whole reply has been handled.
        waitFor(() -> prefs.getInt("COUNT_DAY_RECEIVE_GIFT", 0) == 1);
        assertEquals(day(1), prefs.getString("DATE_RECEIVE_WALL", ""));
        assertEquals(View.GONE, binding.buttonClose.getVisibility());
        assertEquals("Reserved today", binding.textFirst.getText().toString());
        assertEquals(day(1), binding.textSecond.getText().toString());
        assertEquals("Reserved 1 of 7 days", count(binding));

        WorkInfo work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("ReserveWorkTomo").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // The WorkSpec is read from WorkManager's own database on another thread, because WorkInfo
        // does not expose the next run time.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(context)
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString())).get();
        Calendar runs = Calendar.getInstance();
        runs.setTimeInMillis(spec.calculateNextRunTime());
        // The next run time is the enqueue time plus the initial delay, so landing on tomorrow at
        // 08:00 shows the delay was computed to that hour.
        assertEquals(day(1) + " 08:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(runs.getTime()));
        // The job's input data carries the wallpaper URL under the key URI_RESERVE.
        assertEquals("https://www.wallpaper-api.example/storage/notify/gift_wallpaper.jpg", spec.input.getString("URI_RESERVE"));

        // Help: rate opens the store listing, close leaves.
        binding.titleText.performClick();
        Intent help = shadowOf(screen).getNextStartedActivity();
        HelpActivity helpScreen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) helpScreen.findViewById(android.R.id.content)).getChildAt(0);
        // Child 2 of the help content opens the store listing; the first child of child 0 closes
        // the screen.
        content.getChildAt(2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=freefire.anhnen",
                shadowOf(helpScreen).getNextStartedActivity().getDataString());
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(helpScreen.isFinishing());
    }

    @Test
    public void aDayStaysReservedUntilTheDayAfterTheStoredOne() {
        prefs.putString("DATE_RECEIVE_WALL", day(1));
        // A presenter built with a null view still reads the stored date, so reserved can be
        // checked without a screen.
        assertTrue(new DetailPrePresenter(null).reserved.get());
        prefs.putString("DATE_RECEIVE_WALL", day(0));
        assertTrue(new DetailPrePresenter(null).reserved.get());
        prefs.putString("DATE_RECEIVE_WALL", day(-1));
        // reserved holds while the stored date is today or later: tomorrow and today keep it, and
        // yesterday releases it.
        assertFalse(new DetailPrePresenter(null).reserved.get());
        // ReserveWorker clears the date once the wallpaper came.
        prefs.putString("DATE_RECEIVE_WALL", "");
        assertFalse(new DetailPrePresenter(null).reserved.get());
    }

    @Test
    public void theGiftIsReadyAtTheSeventhDay() throws Exception {
        // The server started with --clock reads its current day from this file, so writing a
        // number moves the server to that day.
        File clock = File.createTempFile("server", ".clock");
        System.setProperty("freefire.server", startServer("--clock", clock.getPath()));
        register();
        // Days 0 to 5 give six reservations, and none of them passes the gift.
        for (int day = 0; day < 6; day++) {
            Files.write(clock.toPath(), String.valueOf(day).getBytes());
            assertFalse(reserveOnServer().passedGift);
        }
        // Setting the local count to 6 matches the six server days; six days is not yet
        // gift-ready.
        prefs.putInt("COUNT_DAY_RECEIVE_GIFT", 6);
        assertFalse(new DetailPrePresenter(null).giftReady.get());

        // Day 6 lets the screen's tap make the seventh reservation.
        Files.write(clock.toPath(), "6".getBytes());
        DetailPreItemBinding binding = open();
        View card = (View) binding.layoutFirst.getChildAt(binding.layoutFirst.getChildCount() - 1);
        // Backgrounds are compared by ConstantState, because each getDrawable call returns a new
        // Drawable built from the same resource.
        assertEquals(context.getDrawable(R.drawable.bg_gift_disable).getConstantState(), card.getBackground().getConstantState());
        binding.buttonClose.performClick();
        waitFor(() -> prefs.getInt("COUNT_DAY_RECEIVE_GIFT", 0) == 7);
        assertEquals("Reserved 7 of 7 days", count(binding));
        // At 7 of 7 the card switches from the disabled background to the green one.
        assertEquals(context.getDrawable(R.drawable.bg_solid_green_active).getConstantState(), card.getBackground().getConstantState());
        assertTrue(new DetailPrePresenter(null).giftReady.get());
    }

    @Test
    public void anEmptyPromoListLeavesTheImageSlotsEmpty() throws Exception {
        register();
        // A one-element array, so the handler lambda can record that it served a response.
        boolean[] served = new boolean[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A well-formed answer whose data list is empty.
            byte[] empty = "{\"data\": []}".getBytes();
            exchange.sendResponseHeaders(200, empty.length);
            exchange.getResponseBody().write(empty);
            exchange.close();
            served[0] = true;
        });
        server.start();
        System.setProperty("freefire.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // What would end the app's process on a device (an error thrown on the main thread).
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            DetailPreItemBinding binding = open();
            int[] idles = new int[1];
            // Because of the short-circuit, the counter only grows once the response has been
            // served; 20 more polls give any late handlers time to run before the crash list is
            // checked.
            waitFor(() -> served[0] && ++idles[0] > 20);
            assertEquals(Collections.emptyList(), crashes);
            assertNull(binding.imageFirst.getDrawable());
        } finally {
            // reset restores RxJava's default error handler so later tests are not affected.
            RxJavaPlugins.reset();
            server.stop(0);
        }
    }

    @Test
    public void aServerErrorShowsItsMessageAndOfflineTheNoNetworkDialog() {
        register();
        // Reserving first through the app's own call makes the screen's attempt the second one of
        // the day, which the server refuses.
        reserveOnServer();
        DetailPreItemBinding binding = open();
        binding.buttonClose.performClick();
        waitFor(() -> "Reservation failed".equals(binding.textFirst.getText().toString()));
        assertEquals("You have already reserved a wallpaper today", ShadowToast.getTextOfLatestToast());
        assertFalse(binding.buttonClose.isEnabled());
        // A refused reservation stores no date.
        assertEquals("", prefs.getString("DATE_RECEIVE_WALL", ""));

        setOnline(false);
        DetailPreItemBinding offline = open();
        // Offline, opening the screen shows a platform AlertDialog with the no-network message.
        assertEquals(context.getString(R.string.msg_no_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        offline.buttonClose.performClick();
        // A tap while offline stores no count.
        assertEquals(0, prefs.getInt("COUNT_DAY_RECEIVE_GIFT", 0));
    }
}
