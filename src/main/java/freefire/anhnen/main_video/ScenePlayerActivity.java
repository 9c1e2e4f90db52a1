/*
 * Plays one scene in an embedded YouTube player and lists the remaining scenes below it as
 * suggestions. initView reads the list and position sent by SceneListFragment and finishes when
 * the list is missing or empty. Next, setupList splits off the chosen scene, and initPlayer starts
 * it once the player reports ready. Tapping a suggestion loads that scene into the same player,
 * and so do the skip buttons, which appear only in fullscreen. Fullscreen switches orientation and
 * system UI, and back leaves fullscreen first. Non-premium users get an interstitial shown as soon
 * as it loads.
 */
package freefire.anhnen.main_video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.base.BaseDataBindingActivity;
import freefire.anhnen.binding.VideoBinding;
import freefire.anhnen.data.model.Scene;
import freefire.anhnen.main_video.adapter.PlaylistAdapter;
import freefire.anhnen.adapter2.SystemUiHelper;

import java.util.ArrayList;
import java.util.List;

public class ScenePlayerActivity extends BaseDataBindingActivity<VideoBinding, ScenePlayerViewModel>
        implements PlaylistAdapter.SceneClickListener, ScenePlayerView {

    /**
     * Null until onReady, so onSceneClick and onPause check it.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Holds the list as received, and only the suggestions after setupList removes the playing
     * scene.
     */
    private List<Scene> scenes = new ArrayList<>();
    private int scenePosition;
    private Scene scene;
    private final int playRequestCode = 245;
    /**
     * The only code onActivityResult reacts to, and only with RESULT_OK.
     */
    private final int subRequestCode = 246;

    private SystemUiHelper fullscreenHelper = new SystemUiHelper(this);
    private YouTubePlayerView playerView;
    private PlaylistAdapter playlistAdapter;
    private DefaultPlayerUiController playerUiController;
    /**
     * Set to null once the ad is closed.
     */
    private InterstitialAd interstitialAd;

    private void onNextClick(View v) {
        // With no other scene in the list there is nothing to skip to.
        if (playlistAdapter.getItems().isEmpty()) {
            return;
        }
        Scene nextVideo = playlistAdapter.getItems().get(0);
        // Starts the first suggestion from second 0. The helper loads it if the activity is
        // resumed and only cues it otherwise.
        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), nextVideo.url, 0);

        playlistAdapter.replaceItem(0, nextVideo);
    }

    private void onPreviousClick(View v) {
        if (playlistAdapter.getItems().isEmpty()) {
            return;
        }
        // Previous takes the last suggestion, for example the item at index 3 when four remain.
        Scene previousVideo = playlistAdapter.getItems().get(playlistAdapter.getItemCount() - 1);
        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), previousVideo.url, 0);
        playlistAdapter.replaceItem(playlistAdapter.getItemCount() - 1, previousVideo);
    }

    private void initPlayer() {
        // Marks the playing scene in the adapter before the player is ready.
        playlistAdapter.setSelectedScene(scene);
        // The player view observes the activity lifecycle so it follows its pause and destroy.
        getLifecycle().addObserver(playerView);

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer player) {
                YouTubePlayerUtils.loadOrCueVideo(player, getLifecycle(), scene.url, 0);
                // Stored only after ready, which is why other callers check it for null.
                youTubePlayer = player;
                playerUiController = new DefaultPlayerUiController(playerView, player);
                playerView.setCustomPlayerUi(playerUiController.getRootView());

                // Added only after playerUiController exists, because the fullscreen callbacks
                // show and hide its custom actions.
                setupFullscreen();
            }
        });
    }
    private void setupFullscreen() {
        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {

                // Fullscreen forces landscape and exiting forces portrait, so any earlier
                // orientation is not restored.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                fullscreenHelper.enterFullScreen();
                showSkipButtons();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                fullscreenHelper.exitFullScreen();
                hideSkipButtons();
            }
        });
    }

    private void hideSkipButtons() {
        // Custom actions 1 and 2 are the previous and next buttons set in showSkipButtons.
        playerUiController.showCustomAction1(false);
        playerUiController.showCustomAction2(false);
    }

    private void showSkipButtons() {
        Drawable skipPrevious = ContextCompat.getDrawable(this, R.drawable.ic_skip_previous);
        Drawable skipNext = ContextCompat.getDrawable(this, R.drawable.ic_skip_next);

        assert skipPrevious != null;
        assert skipNext != null;

        playerUiController.setCustomAction1(skipPrevious, this::onPreviousClick);
        playerUiController.setCustomAction2(skipNext, this::onNextClick);
    }

    private void setupList() {
        // The selected scene plays; the remaining scenes make up the suggestion list
        scene = scenes.get(scenePosition);
        scenes.remove(scenePosition);

        playlistAdapter = new PlaylistAdapter(scenes, GlideApp.with(this));
        playlistAdapter.setListener(this);

        binding.suggestList.setAdapter(playlistAdapter);
    }

    private boolean readArguments() {
        // Null when the extra is missing; readArguments then returns false.
        scenes = getIntent().getParcelableArrayListExtra("ARG_SCENE");
        scenePosition = getIntent().getIntExtra("ARG_SCENE_POSI", 0);

        return scenes != null && !scenes.isEmpty();
    }

    private void loadInterstitialAd() {
        // Premium users get no interstitial.
        if (presenter.premium.get()) {
            return;
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.INTER_VDEO_DETAIL));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded() {
                // Shown as soon as it has loaded, with no user action.
                interstitialAd.show();
            }
        });
    }

    @Override
    public void onSceneClick(Scene scene, int position) {
        // Taps before the player is ready are ignored.
        if (youTubePlayer == null){
            return;
        }

        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), scene.url, 0);
        // The position is the tapped item's adapter position.
        playlistAdapter.replaceItem(position, scene);
    }

    @Override
    public void openChannel() {
        // The YouTube app is tried first. If no app handles it, startActivity throws and the
        // https page opens instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com" + "/channel/" + "UCexamplechannel00000000"))
                    .setPackage("com.google.android.youtube"));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com" + "/channel/" + "UCexamplechannel00000000")));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_player;
    }

    @Override
    public void initView() {
        // Must come before loadInterstitialAd, which reads presenter.premium.
        presenter = new ScenePlayerViewModel(this);
        binding.setVideoPresenter(presenter);

        // Return stops the rest of the setup from running without a scene list; playerView then
        // stays null, which onDestroy checks.
        if (!readArguments()) {
            finish();
            return;
        }

        loadInterstitialAd();
        playerView = binding.videoCurrent;

        binding.suggestList.setNestedScrollingEnabled(false);
        binding.suggestList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.suggestList.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));

        // Must come before initPlayer, which uses the scene and playlistAdapter that setupList
        // sets.
        setupList();
        initPlayer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == subRequestCode && resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.setting_sub_success, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen, and a second press leaves the screen.
        if (playerView.isFullScreen()) {
            playerView.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoadEnd() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (playerView != null) {
            // Frees the player's resources; it is skipped when initView finished early.
            playerView.release();
        }

        Runtime.getRuntime().gc();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (youTubePlayer != null) {
            // Pauses playback whenever the activity leaves the foreground.
            youTubePlayer.pause();
        }
    }
}
