/*
 * Drives the scene player activity with the scenes read from the catalogue file and checks several
 * things: which scene loads, how the suggestion list changes when one is played, and fullscreen
 * with its skip buttons. open builds the activity from the same intent extras a caller passes.
 * ready then sends the connectivity broadcast and the player bridge callbacks, because no script
 * runs in the page. tap and tapSuggestion click with a one-second gap and drain the main looper.
 * Suggestions are read back from the RecyclerView's PlaylistAdapter, so assertions see the
 * adapter's items in list order.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import freefire.anhnen.data.model.Scene;
import freefire.anhnen.main_video.ScenePlayerActivity;
import freefire.anhnen.main_video.adapter.PlaylistAdapter;

/** The scene player with the server's scenes, and the swap of a played suggestion. */
public class ScenePlayerTest extends AppTest {

    /** Opened as the Videos tab opens it: the server's scenes and the tapped position. */
    private ScenePlayerActivity open(int position) throws Exception {
        // Reads the whole catalogue from a path relative to the working directory and takes its
        // videos array as the scene list; a missing file fails the test with an IOException.
        JsonObject catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json"))), JsonObject.class);
        ArrayList<Scene> scenes = new ArrayList<>(Arrays.asList(new Gson().fromJson(catalogue.get("videos"), Scene[].class)));
        // The list goes under ARG_SCENE and the tapped index under ARG_SCENE_POSI; with position
        // 1, scene000002 plays and the other three scenes, in catalogue order, become suggestions.
        Intent intent = new Intent(context, ScenePlayerActivity.class)
                .putParcelableArrayListExtra("ARG_SCENE", scenes).putExtra("ARG_SCENE_POSI", position);
        // setup() runs create, start and resume, so the views and the suggestion adapter exist
        // when this returns.
        return Robolectric.buildActivity(ScenePlayerActivity.class, intent).setup().get();
    }

    /**
     * This host runs no JavaScript: sends what the system and the player's page would, the network
     * broadcast that loads the page, then the iframe API's calls on the library's bridge.
     */
    private WebView ready(ScenePlayerActivity player) {
        // The player's page is loaded only after this connectivity broadcast; idling the main
        // looper lets the receiver run before the WebView's bridge is looked up.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The WebView sits somewhere inside the video_current view, so it is found by searching
        // that subtree.
        WebView page = find(player.findViewById(R.id.video_current));
        // The Robolectric shadow keeps every object registered through addJavascriptInterface
        // under its name; the player library registers its bridge as YouTubePlayerBridge.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(page).getJavascriptInterface("YouTubePlayerBridge");
        // API-ready is sent before ready, the order the page itself uses; the idle afterwards runs
        // the posted callbacks, so loadVideo has been issued by the time this returns.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebView find(View view) {
        // Children are searched depth-first before the view itself, and the first WebView found
        // wins; a view that is not a group skips the loop. The result is null when the subtree
        // holds no WebView.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    private static List<String> suggestions(ScenePlayerActivity player) {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's items, so a scene removed or appended shows up here
        // before any relayout.
        for (Scene scene : playlist(player).getItems()) titles.add(scene.title);
        return titles;
    }

    private static PlaylistAdapter playlist(ScenePlayerActivity player) {
        return (PlaylistAdapter) ((RecyclerView) player.findViewById(R.id.rc_suggest)).getAdapter();
    }

    /** Taps a view a second after the last tap (quicker taps are dropped). */
    private static void tap(View view) {
        // Advancing the clock a second first keeps the app's tap debounce from dropping this
        // click; the idle afterwards runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapSuggestion(ScenePlayerActivity player, int position) {
        // Idling first lets the RecyclerView lay out its rows, because
        // findViewHolderForAdapterPosition returns null for an item that has no laid-out holder.
        shadowOf(Looper.getMainLooper()).idle();
        tap(((RecyclerView) player.findViewById(R.id.rc_suggest)).findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void playsTheChosenSceneListsTheOthersAndGoesFullscreenWithSkipButtons() throws Exception {
        ScenePlayerActivity player = open(1);
        assertEquals(Arrays.asList("Bermuda sunset", "Kalahari storm", "Factory rooftop"), suggestions(player));
        WebView page = ready(player);
        // The library plays a video through a javascript: URL, so the last loaded URL shows which
        // scene plays and from what time.
        assertEquals("javascript:loadVideo('scene000002', 0.0)", shadowOf(page).getLastLoadedUrl());

        tap(player.findViewById(R.id.fullscreen_button));
        // Fullscreen here means a landscape request with both skip buttons shown.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.custom_action_left_button).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.custom_action_right_button).getVisibility());

        // Back leaves fullscreen first, then the screen.
        player.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.GONE, player.findViewById(R.id.custom_action_right_button).getVisibility());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aPlayedSuggestionLeavesTheListAndThePreviousSceneComesBackAtItsEnd() throws Exception {
        // Opened at 0, Bermuda sunset (scene000001) plays, and Purgatory bridge, Kalahari storm
        // and Factory rooftop are suggested.
        ScenePlayerActivity player = open(0);
        // Taps before the player is ready change nothing.
        tapSuggestion(player, 1);
        assertEquals(Arrays.asList("Purgatory bridge", "Kalahari storm", "Factory rooftop"), suggestions(player));

        WebView page = ready(player);
        // Tapping suggestion 1 plays Kalahari storm (scene000003) and removes it at once. The
        // scene it replaced, Bermuda sunset, is appended only after 500 ms, so the list is checked
        // both before and after that delay.
        tapSuggestion(player, 1);
        assertEquals("javascript:loadVideo('scene000003', 0.0)", shadowOf(page).getLastLoadedUrl());
        assertEquals(Arrays.asList("Purgatory bridge", "Factory rooftop"), suggestions(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Purgatory bridge", "Factory rooftop", "Bermuda sunset"), suggestions(player));

        // Playing Purgatory bridge removes it and, 500 ms later, appends Kalahari storm, the scene
        // that was playing.
        tapSuggestion(player, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Factory rooftop", "Bermuda sunset", "Kalahari storm"), suggestions(player));

        // In fullscreen, next plays the first suggestion and previous the last, swapped the same way.
        tap(player.findViewById(R.id.fullscreen_button));
        // Next plays Factory rooftop, the first suggestion (scene000004). The one-second wait
        // inside the following tap lets Purgatory bridge return to the end of the list, so
        // previous plays it (scene000002). Factory rooftop comes back after another 500 ms.
        tap(player.findViewById(R.id.custom_action_right_button));
        assertEquals("javascript:loadVideo('scene000004', 0.0)", shadowOf(page).getLastLoadedUrl());
        tap(player.findViewById(R.id.custom_action_left_button));
        assertEquals("javascript:loadVideo('scene000002', 0.0)", shadowOf(page).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("Bermuda sunset", "Kalahari storm", "Factory rooftop"), suggestions(player));
    }

    @Test
    public void withASingleSceneTheSkipButtonsHaveNothingToPlay() {
        // A single scene and no ARG_SCENE_POSI extra: scene000001 plays and nothing is left to
        // suggest.
        ArrayList<Scene> one = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\": 1, \"url\": \"scene000001\", \"title\": \"Bermuda sunset\"}]", Scene[].class)));
        ScenePlayerActivity player = Robolectric.buildActivity(ScenePlayerActivity.class,
                new Intent(context, ScenePlayerActivity.class).putParcelableArrayListExtra("ARG_SCENE", one)).setup().get();
        WebView page = ready(player);
        tap(player.findViewById(R.id.fullscreen_button));
        // With the suggestion list empty, both skip buttons leave the first scene loaded and the
        // list empty.
        tap(player.findViewById(R.id.custom_action_right_button));
        tap(player.findViewById(R.id.custom_action_left_button));
        assertEquals("javascript:loadVideo('scene000001', 0.0)", shadowOf(page).getLastLoadedUrl());
        assertTrue(suggestions(player).isEmpty());
    }

    @Test
    public void withoutScenesTheScreenCloses() {
        // Without an ARG_SCENE extra, the activity finishes during setup.
        Intent empty = new Intent(context, ScenePlayerActivity.class);
        assertTrue(Robolectric.buildActivity(ScenePlayerActivity.class, empty).setup().get().isFinishing());
    }
}
