/*
 * Checks the wallpaper flow on Robolectric with shadowed WallpaperManager and image media. The
 * chooser saves picked photos as database rows plus JPEGs in the FreeFireWall cache folder. The
 * list shows them and starts or cancels the unique periodic work WallAllWay, and each run of that
 * work sets the next saved picture on the home and lock screens and marks it. The @Before step
 * gives each test an empty database; savePhotos seeds the state the chooser would leave, off moves
 * Room calls off the main thread, click waits out the app's one-second tap guard, and runWork
 * forces one run of the work. Tests that open the chooser first register the device through the
 * Splash dialog.
 */
package freefire.anhnen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import freefire.anhnen.choose_image.ChooseImageListActivity;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.PhotoDatabase;
import freefire.anhnen.data.local.PhotoRepositoryImpl;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.detail.ImageDetailActivity;
import freefire.anhnen.dialog.OwnProviderDialog;
import freefire.anhnen.dialog.SuggestUseDialog;
import freefire.anhnen.dialog.ThanksAuthorDialog;
import freefire.anhnen.photo_list.ListWallActivity;
import freefire.anhnen.purchase.PurTestActivity;
import freefire.anhnen.start.ShadowImagesMedia;
import freefire.anhnen.start.ShadowWallpaperManager;
import freefire.anhnen.wall_worker.WallWorkerSet;

/** The wallpaper list, the live wallpaper work and the photo chooser. */
@Config(shadows = {ShadowWallpaperManager.class, ShadowImagesMedia.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperListTest extends AppTest {

    @Before
    public void newDatabase() throws Exception {
        // A new install has an empty database (the host keeps the app's singletons between tests).
        reset(PhotoDatabase.class, "instance");
        reset(PhotoRepositoryImpl.class, "instance");
        // and FileProvider has not yet read the paths of its (new) cache dir.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection opens it and get(null) reads it without
        // an instance.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    // One thread, shared by all tests and never shut down, so Room calls run one at a time in the
    // order they were submitted.
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    /** Room refuses the main thread, which is the test's. */
    private static <T> T off(Callable<T> call) throws Exception {
        // get blocks until the call ends and rethrows its failure wrapped in an
        // ExecutionException, which fails the test.
        return BACKGROUND.submit(call).get();
    }

    private List<Photo> saved() throws Exception {
        return off(() -> DataRepository.getInstance().getPhotos());
    }

    /** Saved photos as the chooser leaves them: rows in the database and pictures in the cache dir. */
    private List<Bitmap> savePhotos(String... urls) throws Exception {
        List<Photo> photos = new ArrayList<>();
        List<Bitmap> pictures = new ArrayList<>();
        // The same folder the chooser writes to, as the first test checks.
        File folder = new File(context.getCacheDir(), "FreeFireWall");
        folder.mkdirs();
        for (int i = 0; i < urls.length; i++) {
            Photo photo = new Photo(urls[i]);
            // Ids start at 1 and follow the url order; all these photos are free.
            photo.photoId = i + 1;
            photo.type = "free";
            photos.add(photo);
            Bitmap picture = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
            // Each index gets its own colour, so sameAs can tell the pictures apart: for example,
            // i = 0 gives rgb(0, 200, 100) and i = 2 gives rgb(80, 120, 100).
            picture.eraseColor(Color.rgb(40 * i, 200 - 40 * i, 100));
            try (FileOutputStream out = new FileOutputStream(new File(folder, urls[i]))) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Decoding the saved JPEG gives the pixels as they are after compression, which is
            // what sameAs must match, not the bitmap drawn above.
            pictures.add(BitmapFactory.decodeFile(new File(folder, urls[i]).getPath()));
        }
        off(() -> {
            DataRepository.getInstance().insertPhotos(photos);
            return null;
        });
        return pictures;
    }

    private void register() {
        // Tapping the dialog's positive button registers the device, and a started next activity
        // shows the first run is through.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    private ChooseImageListActivity openChooser(Intent intent) {
        ChooseImageListActivity chooser = Robolectric.buildActivity(ChooseImageListActivity.class, intent).setup().get();
        // Waits until the first photo row is bound, so rows can be clicked right after.
        waitFor(() -> row(chooser, 0) != null);
        return chooser;
    }

    private static View row(Activity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.recycler_view))
                .findViewHolderForAdapterPosition(position);
        // A missing holder, or one of view type 0, counts as no row, so waiting on row() holds
        // until a row of another type is bound at that position.
        return holder == null || holder.getItemViewType() == 0 ? null : holder.itemView;
    }

    private static void click(View view) {
        view.performClick();
        // The app's buttons take one click a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private WorkInfo work() throws Exception {
        List<WorkInfo> works = WorkManager.getInstance(context).getWorkInfosForUniqueWork("WallAllWay").get();
        // The latest of the unique work's infos, or null when the work was never enqueued.
        return works.isEmpty() ? null : works.get(works.size() - 1);
    }

    @Test
    public void choosingPhotosSavesThemWithTheirPicturesAndReturnsOk() throws Exception {
        register();
        ChooseImageListActivity chooser = openChooser(new Intent(context, ChooseImageListActivity.class)
                .putExtra("ARG_PRE_ACT_TO_CHOOSE", "LIST_WALL"));
        // All photos, pro ones too (freefire/photos, type all).
        assertEquals(12, ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The save button stays hidden until something is chosen.
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_save).getVisibility());

        // Position 2 is a pro photo (see the free-user test), so positions 0, 1 and 3 give ff01,
        // ff02 and ff04.
        for (int position : new int[] {0, 1, 3}) click(row(chooser, position).findViewById(R.id.btn_choose));
        assertEquals(View.VISIBLE, row(chooser, 1).findViewById(R.id.img_chosen).getVisibility());
        click(chooser.findViewById(R.id.tv_save));
        waitFor(chooser::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        List<Photo> photos = saved();
        assertEquals(3, photos.size());
        // Rows keep the order in which the photos were chosen.
        assertEquals("ff01.jpg ff02.jpg ff04.jpg", photos.get(0).url + " " + photos.get(1).url + " " + photos.get(2).url);
        // The pictures are written before the screen closes.
        File folder = new File(context.getCacheDir(), "FreeFireWall");
        assertEquals(3, folder.list().length);
        assertNotNull(BitmapFactory.decodeFile(new File(folder, "ff04.jpg").getPath()));
    }

    private ListWallActivity openList() {
        ListWallActivity list = Robolectric.buildActivity(ListWallActivity.class).setup().get();
        // The list shows the SuggestUseDialog on opening; waiting for its tag lets tests click it
        // straight away.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("SuggestUseDialog") != null);
        return list;
    }

    private static int[] marks(List<Photo> photos) {
        int[] marks = new int[photos.size()];
        // wall is the per-photo mark the work sets; see the trace in the cycle test.
        for (int i = 0; i < marks.length; i++) marks[i] = photos.get(i).wall;
        return marks;
    }

    /** Runs the work as the system does once its 15 minutes have passed (its period moves back). */
    private void runWork(WorkInfo work) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        WorkSpecDao works = workManager.getWorkDatabase().workSpecDao();
        String id = work.getId().toString();
        off(() -> {
            // Moving the period start back 15 minutes (900000 ms) makes the period count as over,
            // so startWork runs the work now.
            works.setPeriodStartTime(id, works.getWorkSpec(id).periodStartTime - Duration.ofMinutes(15).toMillis());
            return null;
        });
        // A one-element array lets the listener lambda set a flag, since lambdas may only capture
        // effectively final locals.
        boolean[] done = new boolean[1];
        ExecutionListener listener = (workId, reschedule) -> done[0] = true;
        workManager.getProcessor().addExecutionListener(listener);
        workManager.startWork(id);
        waitFor(() -> done[0]);
        // Removed so listeners do not pile up over several runs in the same test.
        workManager.getProcessor().removeExecutionListener(listener);
        // WorkManager then stops the finished run on its own thread: let it, before any next run.
        boolean[] stopped = new boolean[1];
        // This flag is set by a task queued on the work executor after the finished run, so
        // waiting for it waits out that stop.
        workManager.getWorkTaskExecutor().executeOnBackgroundThread(() -> stopped[0] = true);
        waitFor(() -> stopped[0]);
    }

    @Test
    public void theListShowsSavedPhotosSwitchesTheScheduleAndRemovesPhotos() throws Exception {
        ListWallActivity list = openList();
        ((SuggestUseDialog) list.getSupportFragmentManager().findFragmentByTag("SuggestUseDialog"))
                .getView().findViewById(R.id.btn_action).performClick();
        // Empty: the add area opens the chooser, whose OK result reloads the list.
        click(list.findViewById(R.id.add_layout));
        // ForResult gives the request that receiveResult must answer.
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ChooseImageListActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("LIST_WALL", chooser.getStringExtra("ARG_PRE_ACT_TO_CHOOSE"));
        // The chooser's own save is seeded directly, and then its OK result is delivered.
        savePhotos("ff01.jpg", "ff02.jpg", "ff04.jpg");
        shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, null);
        waitFor(() -> row(list, 2) != null);
        assertEquals(View.GONE, list.findViewById(R.id.add_layout).getVisibility());
        // The suggestion, once confirmed, does not come back.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("SuggestUseDialog"));

        TextView schedule = list.findViewById(R.id.tv_switch);
        // Three saved photos are enough to enable the switch.
        assertTrue(schedule.isEnabled());
        click(schedule);
        WorkInfo work = work();
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        assertTrue(work.getTags().contains(WallWorkerSet.class.getName()));
        // The interval is read from WorkManager's database, hence off the main thread; 15 minutes
        // is 900000 ms.
        assertEquals(Duration.ofMinutes(15).toMillis(), (long) off(() -> WorkManagerImpl.getInstance(context)
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).intervalDuration));
        assertEquals("Stop", schedule.getText().toString());
        // The thanks dialog: rating opens the store listing, and the dialog does not come back.
        ((ThanksAuthorDialog) list.getSupportFragmentManager().findFragmentByTag("SayToAuthDialog"))
                .getView().findViewById(R.id.btn_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=freefire.anhnen",
                shadowOf(list).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.disable_image).getVisibility());

        // Each tap flips the schedule: these two stop and start it, and the one below stops it
        // again, leaving the work cancelled.
        click(schedule);
        click(schedule);
        // Starting again did not bring the thanks dialog back after rating.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("SayToAuthDialog"));
        click(schedule);
        assertEquals(WorkInfo.State.CANCELLED, work().getState());
        assertEquals("Start", schedule.getText().toString());
        // Two photos keep the schedule possible, one does not.
        for (int left = 2; left >= 1; left--) {
            // Row 0 goes each time, first ff01 and then ff02, so ff04 is left.
            click(row(list, 0).findViewById(R.id.btn_close));
            // A copy is needed because the lambda cannot capture the changing loop variable.
            int expected = left;
            waitFor(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == expected);
            assertEquals(left == 2, schedule.isEnabled());
        }
        assertEquals(1, saved().size());
        assertEquals("ff04.jpg", saved().get(0).url);
    }

    @Test
    public void oneSavedPhotoIsNotEnoughForTheSchedule() throws Exception {
        savePhotos("ff01.jpg");
        ListWallActivity list = openList();
        waitFor(() -> row(list, 0) != null);
        TextView schedule = list.findViewById(R.id.tv_switch);
        assertFalse(schedule.isEnabled());
        // Were it tapped anyway, only the toast would come.
        click(schedule);
        assertEquals(context.getString(R.string.error_detail_wall_no_image), ShadowToast.getTextOfLatestToast());
        // Nothing was enqueued, so there is no work info at all.
        assertNull(work());
    }

    @Test
    public void theWorkSetsEachSavedPhotoInTurnAndStartsAgainAfterTheLast() throws Exception {
        List<Bitmap> pictures = savePhotos("ff01.jpg", "ff02.jpg", "ff04.jpg");
        ListWallActivity list = openList();
        waitFor(() -> row(list, 2) != null);
        click(list.findViewById(R.id.tv_switch));
        WorkInfo work = work();

        // Expected marks after each run: run 0 sets ff01, giving {1, 0, 0}; run 1 sets ff02,
        // giving {1, 1, 0}; run 2 sets ff04, the last photo, and clears all marks to {0, 0, 0};
        // run 3 starts over with ff01, giving {1, 0, 0}.
        int[][] marks = {{1, 0, 0}, {1, 1, 0}, {0, 0, 0}, {1, 0, 0}};
        for (int run = 0; run < marks.length; run++) {
            runWork(work);
            Bitmap home = ShadowWallpaperManager.getWallpaper(WallpaperManager.FLAG_SYSTEM);
            // run % 3 maps run 3 back to the first picture.
            assertTrue("run " + run, pictures.get(run % 3).sameAs(home));
            // The home and lock screens get the very same bitmap object.
            assertSame(home, ShadowWallpaperManager.getWallpaper(WallpaperManager.FLAG_LOCK));
            assertArrayEquals("run " + run, marks[run], marks(saved()));
        }
        // The periodic work stays queued after the cycle restarts.
        assertEquals(WorkInfo.State.ENQUEUED, work().getState());
    }

    @Test
    public void aMissingPictureIsLeftUnmarkedAndTheLastStillEndsTheCycle() throws Exception {
        List<Bitmap> pictures = savePhotos("ff01.jpg", "ff02.jpg");
        // The second photo keeps its row but loses its picture.
        new File(context.getCacheDir(), "FreeFireWall/ff02.jpg").delete();
        ListWallActivity list = openList();
        waitFor(() -> row(list, 1) != null);
        click(list.findViewById(R.id.tv_switch));
        WorkInfo work = work();

        runWork(work);
        // Trace: run 1 sets ff01, giving marks {1, 0}; run 2 finds no ff02, leaves the wallpaper
        // as it was and, being at the last photo, clears the marks to {0, 0}; run 3 sets ff01
        // again.
        runWork(work);
        assertTrue(pictures.get(0).sameAs(ShadowWallpaperManager.getWallpaper(WallpaperManager.FLAG_SYSTEM)));
        assertArrayEquals(new int[] {0, 0}, marks(saved()));
        runWork(work);
        assertArrayEquals(new int[] {1, 0}, marks(saved()));
    }

    @Test
    public void freeUsersAreAskedToBuyProPhotosInsteadOfChoosingThem() throws Exception {
        register();
        ChooseImageListActivity chooser = openChooser(new Intent(context, ChooseImageListActivity.class)
                .putExtra("ARG_PRE_ACT_TO_CHOOSE", "LIST_WALL"));
        // Row 2 holds a pro photo, and the device is a free user.
        View pro = row(chooser, 2);
        for (int prompt = 1; prompt <= 3; prompt++) {
            // The first two prompts come from the choose button, the third from the picture
            // itself.
            click(pro.findViewById(prompt == 3 ? R.id.img_choose : R.id.btn_choose));
            OwnProviderDialog dialog = (OwnProviderDialog) chooser.getSupportFragmentManager().findFragmentByTag("OwnProDialog");
            assertEquals(context.getString(R.string.dialog_need_pro_choose),
                    ((TextView) dialog.getView().findViewById(R.id.tv_pro_input)).getText().toString());
            // Cancelling the first prompt opens the purchase screen; the other prompts are
            // confirmed.
            if (prompt == 1) {
                dialog.cancel();
                assertEquals(PurTestActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
            } else {
                dialog.confirm();
            }
            // Runs the main-thread work the dialog posted, so the dialog is gone before the count
            // is read and before the next click.
            shadowOf(Looper.getMainLooper()).idle();
            // COUNT_PRO_CHOOSE counts the prompts shown: 1, then 2, then 3.
            assertEquals(prompt, UserPrefs.getInstance().getInt("COUNT_PRO_CHOOSE", 0));
        }
        // After three prompts a pro photo does nothing; it is never chosen.
        click(pro.findViewById(R.id.btn_choose));
        assertNull(chooser.getSupportFragmentManager().findFragmentByTag("OwnProDialog"));
        assertEquals(View.GONE, pro.findViewById(R.id.img_chosen).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.tv_save).getVisibility());
        assertNull(shadowOf(chooser).getNextStartedActivity());

        // A free photo opens the detail with the list.
        click(row(chooser, 1).findViewById(R.id.img_choose));
        Intent detail = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("posi_photo", -1));
        assertEquals(12, detail.getParcelableArrayListExtra("photo_list_in_detail").size());
    }

    @Test
    public void withoutTheExtraThePushPhotosAreShownAndSavingOpensTheList() throws Exception {
        register();
        // A chooser left while its list is on the way (held back here): the answer no longer
        // reaches it, where it would load pictures for a destroyed screen.
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver are collected instead of thrown, so a late answer to the
        // left chooser would show up in crashes.
        RxJavaPlugins.setErrorHandler(crashes::add);
        TestScheduler io = new TestScheduler();
        // Only the chooser built next gets the held io scheduler; the handler is cleared right
        // after.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ActivityController<ChooseImageListActivity> left = Robolectric.buildActivity(ChooseImageListActivity.class).setup();
        RxJavaPlugins.setIoSchedulerHandler(null);
        left.pause().stop().destroy();
        // Releases the held request after the screen is destroyed.
        io.triggerActions();
        ChooseImageListActivity chooser = openChooser(new Intent(context, ChooseImageListActivity.class));
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());

        // freefire/push/photos
        assertEquals(4, ((RecyclerView) chooser.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(row(chooser, 0).findViewById(R.id.btn_choose));
        click(chooser.findViewById(R.id.tv_save));
        waitFor(chooser::isFinishing);
        // Without the extra, saving opens the list instead of returning a result.
        assertEquals(ListWallActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // ff02.jpg is the url of the first push photo.
        assertEquals("ff02.jpg", saved().get(0).url);

        // Offline and with no reachable server, opening the chooser brings up the no-network
        // dialog.
        setOnline(false);
        System.setProperty("freefire.server", "http://127.0.0.1:9");
        ChooseImageListActivity offline = Robolectric.buildActivity(ChooseImageListActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(context.getString(R.string.msg_no_network),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
