/*
 * Drives the app under Robolectric from a first run to the Videos tab and checks the scene list
 * against the test server. Online, it shows four scenes, and a tap starts the player with the
 * whole list and the tapped position. Offline, the retry view stays until both the connection and
 * the server address are restored. openVideosTab is shared by both tests and must come first: it
 * registers the device through the Splash dialog and records the server address, which setOnline
 * later overwrites and restores.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import freefire.anhnen.data.model.Scene;
import freefire.anhnen.main_video.SceneListFragment;
import freefire.anhnen.main_video.ScenePlayerActivity;

/** The Videos tab lists the server's scenes and opens the player; offline, its retry waits for the network. */
public class VideoTabTest extends AppTest {

    /**
     * Set by openVideosTab before any offline switch, so the offline test can point the app back
     * at the real server.
     */
    private String server;

    /** A first run (the device registers), then Home, online or not, on the Videos tab. */
    private View openVideosTab(boolean online) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek, not get, leaves the Splash's started intent in place for Home to be built from
        // below.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        server = System.getProperty("freefire.server");
        // Going offline only after registration lets the first run still reach the server.
        if (!online) setOnline(false, "http://127.0.0.1:9");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.action_video).performClick();
        // The tab's fragment is found by its type among those Home holds.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof SceneListFragment) return page.getView();
        }
        throw new AssertionError("no Videos tab");
    }

    /** Without a network nothing reaches the server either. */
    private void setOnline(boolean online, String server) {
        setOnline(online);
        System.setProperty("freefire.server", server);
    }

    @Test
    public void listsTheServersScenesWithThumbnailsAndATapOpensThePlayer() {
        View tab = openVideosTab(true);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Waits for the second row to exist and for its thumbnail to be drawn; each row is itself
        // cast to ImageView.
        waitFor(() -> list.getChildCount() > 1 && ((ImageView) list.getChildAt(1)).getDrawable() != null);

        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.findViewById(R.id.loading_view).getVisibility());
        // A free user gets the banner.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.banner_container)).getChildCount());

        // Tapping position 1 must pass all four scenes and that index, so the player can move
        // between them.
        list.getChildAt(1).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScenePlayerActivity.class.getName(), player.getComponent().getClassName());
        List<Scene> scenes = player.getParcelableArrayListExtra("ARG_SCENE");
        assertEquals(4, scenes.size());
        assertEquals(1, player.getIntExtra("ARG_SCENE_POSI", -1));
        assertEquals("Purgatory bridge", scenes.get(1).title);
    }

    @Test
    public void offlineTheRetryDoesNothingUntilTheNetworkIsBackThenLoads() {
        View tab = openVideosTab(false);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // The included retry view (frag_load_video_error) comes after the banner and the loading view.
        View retry = ((ViewGroup) tab).getChildAt(2);
        waitFor(() -> tab.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // Taps within a second of the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, retry.getVisibility());
        // No adapter means nothing was loaded.
        assertNull(list.getAdapter());

        // Restores the address saved on the way in; the idle second above lets this tap through.
        setOnline(true, server);
        retry.performClick();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, retry.getVisibility());
        // The reload's banner replaces the first one.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.banner_container)).getChildCount());
    }
}
