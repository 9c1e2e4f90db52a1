/*
 * Exercises ImageDetailActivity opened with Photo lists in its intent. It covers the circle menu's
 * wallpaper, save and download actions, the pro lock, the daily download limit and the
 * interstitial count. Helpers open the screen, press menu buttons once their animation ends, turn
 * the pager and read private fields by reflection. The tests therefore rely on field names such as
 * currentPosition, lastBitmap, pendingSaveToGallery and adRequested. Pro status is set through
 * both AppManager and the PRO_PAID pref.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import freefire.anhnen.binding.DetailActivityBinding;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.PhotoDatabase;
import freefire.anhnen.data.local.PhotoRepositoryImpl;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.detail.DetailPresenter;
import freefire.anhnen.detail_pre.DetailPreActivity;
import freefire.anhnen.detail.ImageDetailActivity;
import freefire.anhnen.dialog.ThanksAuthorDialog;
import freefire.anhnen.photo_list.ListWallActivity;
import freefire.anhnen.purchase.PurTestActivity;
import freefire.anhnen.wall_worker.WallWorkerSet;

/** The photo detail, its circle menu as a free and as a pro user, and the rules under it. */
public class PhotoDetailTest extends AppTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Today's date in the yyyy-MM-dd form that DATE_LIMIT_DOWN is compared against.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void newInstall() throws Exception {
        // The photo database and these singletons live in static fields across tests. Closing and
        // clearing them makes the next access open them again.
        PhotoDatabase.getInstance(context).close();
        reset(PhotoDatabase.class, "instance");
        reset(PhotoRepositoryImpl.class, "instance");
        reset(ThanksAuthorDialog.class, "instance");
    }

    private static Photo photo(long id, String type) {
        // The file name is the id padded to two digits, e.g. id 1 gives ff01.jpg, the name the
        // save test expects in the cache dir.
        Photo photo = new Photo(String.format("ff%02d.jpg", id));
        photo.photoId = id;
        photo.type = type;
        return photo;
    }

    /** Opens the detail as the Photos tab does, with the list and the position. */
    private ImageDetailActivity detail(int position, Photo... photos) {
        // Extras as the Photos tab sends them: the starting index and the photo list.
        Intent intent = new Intent(context, ImageDetailActivity.class).putExtra("posi_photo", position)
                .putParcelableArrayListExtra("photo_list_in_detail", new ArrayList<>(Arrays.asList(photos)));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // Advances the looper once by 50 ms so the setup posted to it runs.
        waitFor(() -> true);
        return detail;
    }

    /** Opens the circle menu and taps one of its buttons: 0 wallpaper, 1 save, 2 download. */
    private static void tapMenu(Activity detail, int button) {
        // Menu children 2, 3 and 4 are the wallpaper, save and download buttons. A tap is only
        // sent once the button is visible and its opening animation has brought its scale back to
        // 1.
        ViewGroup menu = detail.findViewById(R.id.circle_menu);
        menu.findViewById(R.id.circle_menu_main_button).performClick();
        waitFor(() -> menu.getChildAt(2 + button).getVisibility() == View.VISIBLE && menu.getChildAt(2 + button).getScaleX() == 1f);
        menu.getChildAt(2 + button).performClick();
    }

    /**
     * Reads a field declared in the owner's own class, not an inherited one. Lookup failures are
     * rethrown as IllegalStateException.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pager turned to that page, as by a swipe. */
    private static void swipeTo(ImageDetailActivity detail, int page) {
        ((RecyclerView) detail.findViewById(R.id.scroll_view)).scrollToPosition(page);
        // currentPosition is a boxed Integer, so it is compared with equals.
        waitFor(() -> field(detail, "currentPosition").equals(page));
    }

    private static File[] gallery() {
        // Downloads land in Pictures/FF-Wall. listFiles returns null until that folder exists,
        // which the callers check.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FF-Wall").listFiles();
    }

    private void becomePro() {
        // Sets both the in-memory flag and the stored PRO_PAID value, so code reading either sees
        // a pro user.
        AppManager.updateProPaid(true);
        UserPrefs.getInstance().putInt("PRO_PAID", 1);
    }

    @Test
    public void theMenuSetsSavesAndDownloadsAsAFreeUser() throws Exception {
        WorkManager works = WorkManager.getInstance(context);
        // A running WallAllWay work, replacing any earlier one, lets the end of the test show that
        // setting a wallpaper cancels it.
        works.enqueueUniquePeriodicWork("WallAllWay", ExistingPeriodicWorkPolicy.REPLACE,
                new PeriodicWorkRequest.Builder(WallWorkerSet.class, 15, TimeUnit.MINUTES).build()).getResult().get();
        ImageDetailActivity detail = detail(0, photo(1, "free"), photo(2, "free"));
        File cached = new File(context.getCacheDir(), "FreeFireWall/ff01.jpg");

        // Download: for pro users only, asked before any permission; the dialog's purchase
        // button opens the purchase screen, and nothing is left that a later grant would save.
        tapMenu(detail, 2);
        // The offer is a dialog fragment, and child 2 of its root view is the purchase button.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("DownloadUnlimitDialog") != null);
        DialogFragment offer = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DownloadUnlimitDialog");
        ((ViewGroup) offer.getView()).getChildAt(2).performClick();
        assertEquals(PurTestActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // No permission was asked and pendingSaveToGallery is false, so a later storage grant has
        // nothing queued to save.
        assertNull(shadowOf(detail).getLastRequestedPermission());
        assertEquals(false, field(detail, "pendingSaveToGallery"));

        // Save to the wallpaper list: the storage permission is asked first.
        tapMenu(detail, 1);
        // Without the grant, the save only starts the permission request; after granting, the
        // second tap does the save.
        waitFor(() -> shadowOf(detail).getLastRequestedPermission() != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tapMenu(detail, 1);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ListWallActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The save writes the cached ff01.jpg, and the stored photo list then starts with id 1.
        waitFor(cached::exists);
        assertEquals(1L, PhotosTest.off(() -> DataRepository.getInstance().getPhotos()).get(0).photoId);
        // Saved again it is already there; the next photo saved is new.
        String exists = context.getString(R.string.error_add_live_exist);
        // Saving the same photo again still opens the list, but shows the already-exists toast.
        tapMenu(detail, 1);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(detail).getNextStartedActivity();
        assertTrue(ShadowToast.showedToast(exists));
        // Toasts are reset so the next check sees only those from photo 2.
        ShadowToast.reset();
        swipeTo(detail, 1);
        tapMenu(detail, 1);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(detail).getNextStartedActivity();
        assertFalse(ShadowToast.showedToast(exists));
        swipeTo(detail, 0);

        // Set as wallpaper: the bitmap in the cache dir, offered through the FileProvider.
        assertTrue(cached.delete());
        // The cache file was deleted just before, so finding it again shows the wallpaper action
        // writes it anew.
        tapMenu(detail, 0);
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getDataString().startsWith("content://freefire.anhnen.fileprovider/"));
        assertTrue(cached.exists());
        // RESULT_OK from the chooser leads to SayToAuthDialog and to WallAllWay being cancelled.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("SayToAuthDialog") != null);
        assertEquals(WorkInfo.State.CANCELLED, works.getWorkInfosForUniqueWork("WallAllWay").get().get(0).getState());
    }

    @Test
    public void withTheReserveExtraThePickedPhotoIsShown() {
        // Registration comes first because the picked photo comes from the server.
        PhotosTest.register();
        // No list is passed. With DETAIL_FROM set to ACT_FROM_RESERVE, the screen loads the
        // server's picked photo, which has id 12 here.
        Intent intent = new Intent(context, ImageDetailActivity.class).putExtra("DETAIL_FROM", "ACT_FROM_RESERVE");
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // The server's picked photo, loaded through the screen's load listener.
        waitFor(() -> field(detail, "lastBitmap") != null);
        assertEquals(12L, ((Photo) field(detail, "currentPhoto")).photoId);
        DetailActivityBinding screen = DataBindingUtil.findBinding(detail.findViewById(R.id.scroll_view));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // The preview button opens the reserve screen.
        screen.imageAction.performClick();
        assertEquals(DetailPreActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProUserDownloadsToTheGalleryThreeTimesADay() throws Exception {
        becomePro();
        // Storage is granted up front, so each download goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The device's Pictures folder.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // Photo 3 is prouser, which a pro user downloads like the others.
        ImageDetailActivity detail = detail(0, photo(1, "free"), photo(3, "prouser"), photo(4, "free"), photo(5, "free"));
        // Pages 0 to 2 each download once. The file count goes 1, 2, 3 while COUNT_LIMIT_DOWN
        // counts down 2, 1, 0.
        for (int page = 0; page < 3; page++) {
            swipeTo(detail, page);
            tapMenu(detail, 2);
            // An effectively final copy that the lambda below can use.
            int saved = page + 1;
            waitFor(() -> gallery() != null && gallery().length == saved);
            assertEquals(2 - page, UserPrefs.getInstance().getInt("COUNT_LIMIT_DOWN", -1));
        }
        assertEquals(TODAY, UserPrefs.getInstance().getString("DATE_LIMIT_DOWN", ""));
        // The fourth of the day is refused, whatever the permission.
        swipeTo(detail, 3);
        tapMenu(detail, 2);
        // With the count at 0, the fourth tap shows the limit snackbar, queues no save and writes
        // no file.
        waitFor(() -> detail.findViewById(R.id.snackbar_text) != null);
        assertEquals(context.getString(R.string.download_limit_reached),
                ((TextView) detail.findViewById(R.id.snackbar_text)).getText().toString());
        assertEquals(false, field(detail, "pendingSaveToGallery"));
        assertEquals(3, gallery().length);
    }

    @Test
    public void theDailyLimitIsResetOnAnotherDay() {
        becomePro();
        UserPrefs.getInstance().putInt("COUNT_LIMIT_DOWN", 0);
        UserPrefs.getInstance().putString("DATE_LIMIT_DOWN", TODAY);
        // DetailPresenter sets downloadLimit from the two prefs when constructed. Today's date
        // keeps the stored 0. An earlier date restores 3 and writes it back to COUNT_LIMIT_DOWN.
        assertEquals(0, new DetailPresenter(null).downloadLimit);
        UserPrefs.getInstance().putString("DATE_LIMIT_DOWN", "2020-01-01");
        assertEquals(3, new DetailPresenter(null).downloadLimit);
        assertEquals(3, UserPrefs.getInstance().getInt("COUNT_LIMIT_DOWN", -1));
    }

    @Test
    public void proPhotosAreLockedForFreeUsersOnly() {
        // Opened on page 1, the prouser photo, so a free user sees the lock overlay (the parent of
        // img_pro) at once.
        ImageDetailActivity free = detail(1, photo(1, "free"), photo(3, "prouser"));
        ImageView preview = free.findViewById(R.id.img_pro);
        waitFor(() -> ((View) preview.getParent()).getVisibility() == View.VISIBLE);
        // A locked first page does not leave the loading bar up.
        DetailActivityBinding screen = DataBindingUtil.findBinding(free.findViewById(R.id.scroll_view));
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        swipeTo(free, 0);
        // Page 0 is free: the overlay hides and the full picture loads into lastBitmap.
        waitFor(() -> ((View) preview.getParent()).getVisibility() == View.GONE && field(free, "lastBitmap") != null);
        // Back on the locked page, the last picture loaded is its preview.
        swipeTo(free, 1);
        waitFor(() -> ((View) preview.getParent()).getVisibility() == View.VISIBLE);
        assertTrue(preview.getDrawable() instanceof BitmapDrawable);

        becomePro();
        // Opened on the prouser page, written in capitals here, a pro user still gets no overlay.
        ImageDetailActivity pro = detail(1, photo(1, "free"), photo(3, "PROUSER"));
        assertEquals(View.GONE, ((View) pro.findViewById(R.id.img_pro).getParent()).getVisibility());
    }

    @Test
    public void freeUsersGetAnInterstitialEveryFifthPage() throws Exception {
        // Seven photos, with photo 3 on page 2 locked; page changes are sent straight to
        // onCurrentItemChanged.
        ImageDetailActivity free = detail(0, photo(1, "free"), photo(2, "free"), photo(3, "prouser"),
                photo(4, "free"), photo(5, "free"), photo(6, "free"), photo(8, "free"));
        assertEquals(false, field(free, "adRequested"));
        // The first page counts as one; the locked page is not counted.
        for (int page = 1; page <= 5; page++) {
            free.onCurrentItemChanged(null, page);
            assertEquals("page " + page, page == 5, field(free, "adRequested"));
        }
        // One looper round later the flag reads false again.
        waitFor(() -> true);
        assertEquals(false, field(free, "adRequested"));

        becomePro();
        ImageDetailActivity pro = detail(0, photo(1, "free"), photo(2, "free"), photo(4, "free"),
                photo(5, "free"), photo(6, "free"));
        // Four changes plus the first page would make five views. A pro user still gets no
        // interstitial object and no request.
        for (int page = 1; page <= 4; page++) pro.onCurrentItemChanged(null, page);
        assertNull(field(pro, "interstitialAd"));
        assertEquals(false, field(pro, "adRequested"));
    }
}
