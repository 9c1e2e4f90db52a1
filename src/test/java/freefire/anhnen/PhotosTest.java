/*
 * Drives the Home screen and its Photos tab from a fresh install, and checks the PhotoDataSource
 * paging rules directly. Each test first accepts the splash terms (register). It then either
 * builds HomeActivity from the Intent the splash starts (home), or builds sources over the
 * DataRepository singleton and calls loadInitial or loadAfter on a worker thread (load, off). The
 * local database and the repository, database and dialog singletons are reset before every test,
 * so cached photos and a shown tip never carry over from one test to the next.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.paging.ItemKeyedDataSource;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import freefire.anhnen.base.MainPager;
import freefire.anhnen.binding.FragmentMainPhotoBinding;
import freefire.anhnen.binding.PhotoItemBinding;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.PhotoDatabase;
import freefire.anhnen.data.local.PhotoRepositoryImpl;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;
import freefire.anhnen.data.paging.PhotoDataSource;
import freefire.anhnen.detail.ImageDetailActivity;
import freefire.anhnen.dialog.SayUseWallDialog;

/** The Home tabs and the Photos tab, and the paging rules under them. */
public class PhotosTest extends AppTest {

    /**
     * The open database is closed before the static instance fields are cleared, so its connection
     * is released. The repository and dialog singletons are cleared too, so each test builds them
     * anew over the empty database.
     */
    @Before
    public void newDatabase() throws Exception {
        // A new install starts with an empty local database.
        PhotoDatabase.getInstance(context).close();
        reset(PhotoDatabase.class, "instance");
        reset(PhotoRepositoryImpl.class, "instance");
        reset(SayUseWallDialog.class, "instance");
    }

    /** Accepts the terms as a new user (registered with the server) and returns what the splash opens. */
    static Intent register() {
        // setup() runs create, start and resume, so the terms dialog is already showing when its
        // positive button is clicked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Registration finishes off the main thread, so the next activity is started only later;
        // peek leaves it in place for getNextStartedActivity to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    static ActivityController<HomeActivity> home() {
        // Home is built from the Intent the splash started, with whatever extras the splash put on
        // it.
        return Robolectric.buildActivity(HomeActivity.class, register()).setup();
    }

    private static PhotoDataSource source(String type) {
        // Each call makes a new source with its own CompositeDisposable and the given type string;
        // sources share only the repository singleton.
        return new PhotoDataSource(DataRepository.getInstance(), new io.reactivex.disposables.CompositeDisposable(), type);
    }

    /** Runs on another thread, as the app reaches its database and the paged server calls. */
    static <T> T off(Callable<T> call) throws Exception {
        // get() blocks the test thread until the call ends and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void theTabsSwitchThePagerAndTheTabIsKeptOnResume() {
        ActivityController<HomeActivity> controller = home();
        MainPager pager = controller.get().findViewById(R.id.vp_main);
        BottomNavigationView navigation = controller.get().findViewById(R.id.bottom_navigation);
        // Bottom navigation selection drives the pager: image is item 0, video 1, setting 2.
        assertEquals(0, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.action_video);
        assertEquals(1, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.action_setting);
        assertEquals(2, pager.getCurrentItem());
        // Another screen opens over Home and closes again.
        controller.pause().stop().restart().start().resume();
        // After a full stop and restart the pager must still show item 2, so resuming must not
        // send it back to the first tab.
        assertEquals(2, pager.getCurrentItem());
        navigation.setSelectedItemId(R.id.action_image);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void thePhotosTabPagesCachesBadgesAndOpensTheDetail() throws Exception {
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        RecyclerView grid = home.findViewById(R.id.rc_photo_list);
        // Page 1 (5 photos) and page 2 (3) of the "Andrew" collection, then an empty page 3.
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        // The grid's parent is the root of the tab's data-bound layout, so getBinding on it
        // returns the tab's binding.
        FragmentMainPhotoBinding tab = DataBindingUtil.getBinding((View) grid.getParent());
        // The load-more footer returns to GONE only once the empty third page has ended paging.
        waitFor(() -> tab.parentLoadMore.getVisibility() == View.GONE);
        assertEquals(1, tab.adContainer.getChildCount());
        List<PhotoFF> cached = off(() -> DataRepository.getInstance().getFFPhotos());
        // The repository is read off the main thread; eight cached rows for eight shown photos
        // mean every fetched page was stored.
        assertEquals(8, cached.size());

        PhotoItemBinding free = DataBindingUtil.getBinding(grid.findViewHolderForAdapterPosition(0).itemView);
        PhotoItemBinding pro = DataBindingUtil.getBinding(grid.findViewHolderForAdapterPosition(2).itemView);
        // Position 0 holds a free photo with no badge, and position 2 holds a "prouser" photo with
        // the badge, as the detail extras below confirm.
        assertEquals(View.GONE, free.imageBadge.getVisibility());
        assertEquals(View.VISIBLE, pro.imageBadge.getVisibility());

        // Tapping passes both the tapped position and the whole loaded list of eight, so the
        // detail can page through all of them.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("posi_photo", -1));
        ArrayList<Photo> photos = detail.getParcelableArrayListExtra("photo_list_in_detail");
        assertEquals(8, photos.size());
        assertEquals("prouser", photos.get(2).type);

        // Back from the detail after a wallpaper was set or saved: the data-saving tip.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("SayUseWallDialog"));
        // GOT_IT_DATA_SAVING at 1 is the state a set or saved wallpaper leaves. On the next resume
        // Home adds the tip as a fragment tagged SayUseWallDialog, which the wait polls for.
        UserPrefs.getInstance().putInt("GOT_IT_DATA_SAVING", 1);
        controller.pause().stop().restart().start().resume();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("SayUseWallDialog") != null);
    }

    /** The photos the source answers with, or null when it never calls back. */
    private static List<Photo> load(PhotoDataSource source, boolean initial) throws Exception {
        // Only the first answer is returned. The list stays empty when no callback runs, and that
        // is returned as null.
        List<List<Photo>> answers = new ArrayList<>();
        off(() -> {
            if (initial) {
                // Key null, requested size 15, placeholders off.
                source.loadInitial(new ItemKeyedDataSource.LoadInitialParams<>(null, 15, false),
                        new ItemKeyedDataSource.LoadInitialCallback<Photo>() {
                            @Override
                            public void onResult(List<Photo> data, int position, int totalCount) {
                                answers.add(data);
                            }

                            @Override
                            public void onResult(List<Photo> data) {
                                answers.add(data);
                            }
                        });
            } else {
                // Key 0 and size 5 never change between calls, so which page comes back depends
                // only on the source's own state.
                source.loadAfter(new ItemKeyedDataSource.LoadParams<>(0L, 5), new ItemKeyedDataSource.LoadCallback<Photo>() {
                    @Override
                    public void onResult(List<Photo> data) {
                        answers.add(data);
                    }
                });
            }
            // The callbacks must fire before this call returns; a source that answered later, on
            // another thread, would read here as no answer.
            return null;
        });
        return answers.isEmpty() ? null : answers.get(0);
    }

    private static String ids(List<Photo> photos) {
        // A null list prints "no answer" and an empty one prints "", so assertions can tell
        // silence from an empty page.
        if (photos == null) return "no answer";
        StringBuilder ids = new StringBuilder();
        // For example, ids 6 to 10 join to "6 7 8 9 10" once the trailing space is trimmed.
        for (Photo photo : photos) ids.append(photo.photoId).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void thePageCounterMovesOnlyOnAPageWithPhotos() throws Exception {
        register();
        // Kelly's page caches photos 9 to 12, so the second page of all mixes cached and new ones.
        load(source("Kelly"), true);
        PhotoDataSource source = source("all");
        assertEquals("1 2 3 4 5", ids(load(source, true)));
        assertEquals("6 7 8 9 10", ids(load(source, false)));
        // Pages 1–5 and 6–10 plus the earlier 9–12 give 12 distinct cached photos, so the
        // overlapping 9 and 10 are stored once.
        assertEquals(12, off(() -> DataRepository.getInstance().getFFPhotos()).size());
        // Offline nothing is asked for; a server error answers with nothing, on the first page too.
        setOnline(false);
        // Offline, loadAfter never calls back at all.
        assertEquals("no answer", ids(load(source, false)));
        setOnline(true);
        String server = System.getProperty("freefire.server");
        // With the server property pointed at a local port where the calls fail, loadAfter and a
        // fresh loadInitial both answer an empty list rather than no answer.
        System.setProperty("freefire.server", "http://127.0.0.1:9");
        assertEquals("", ids(load(source, false)));
        assertEquals("", ids(load(source("all"), true)));
        // The saved value is put back, so the following calls reach the backend again.
        System.setProperty("freefire.server", server);
        // Neither moved the counter: page 3 comes next, then the empty page 4 keeps it there.
        assertEquals("11 12", ids(load(source, false)));
        // Page 4 is empty, and asking again still gives empty: an empty page does not advance past
        // itself.
        assertEquals("", ids(load(source, false)));
        assertEquals("", ids(load(source, false)));
    }

    @Test
    public void offlineTheFirstPageComesFromTheCache() throws Exception {
        // Offline with nothing cached: an empty page, and the footer's state is loaded.
        setOnline(false);
        PhotoDataSource empty = source("Andrew");
        // An empty offline answer still reaches the callback, unlike an offline loadAfter.
        assertEquals("", ids(load(empty, true)));
        // The loading state LiveData reaches "REC_LOADED" even for an empty offline page, so the
        // footer stops showing progress.
        waitFor(() -> "REC_LOADED".equals(empty.getLoadingState().getValue()));

        setOnline(true);
        // Home, online, fills the cache with this collection's eight photos.
        RecyclerView grid = home().get().findViewById(R.id.rc_photo_list);
        waitFor(() -> grid.getAdapter().getItemCount() == 8);
        setOnline(false);
        PhotoDataSource cached = source("Andrew");
        // Offline, the initial load returns all eight cached photos in one answer, more than the
        // five a server page holds; loadAfter then answers nothing.
        assertEquals("1 2 3 4 5 6 7 8", ids(load(cached, true)));
        waitFor(() -> "REC_LOADED".equals(cached.getLoadingState().getValue()));
        assertEquals("no answer", ids(load(cached, false)));
    }
}
