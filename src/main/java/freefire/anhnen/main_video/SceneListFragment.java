/*
 * Shows the scene list in a vertical RecyclerView, with a banner ad for users who are not logged
 * in, and opens ScenePlayerActivity when a row is tapped. setupViews builds the view model, which
 * calls back through SceneListView: onLoadStart and onLoadEnd swap the loading view and the list,
 * and showScenes fills the list. After a retry, reloadScenes repeats both the banner load and the
 * data load. The banner is paused, resumed and destroyed along with the fragment.
 */
package freefire.anhnen.main_video;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import freefire.anhnen.R;
import freefire.anhnen.base.BaseDataBindingFragment;
import freefire.anhnen.binding.SceneListFragmentBinding;
import freefire.anhnen.data.model.Scene;

import java.util.ArrayList;
import java.util.List;

public class SceneListFragment extends BaseDataBindingFragment<SceneListFragmentBinding, SceneListViewModel>
        implements SceneListView, SceneAdapter.OnSceneClickListener {

    /**
     * Stays null until the first banner load and for logged-in users.
     */
    private AdView bannerView;
    /**
     * Null means the next showScenes call builds a new adapter.
     */
    private SceneAdapter adapter;

    private void loadBannerAd() {
        // Reads the presenter's flag, so the presenter must already exist; setupViews creates it
        // before this call.
        if (presenter.loggedIn.get()) {
            return;
        }
        // A reload replaces the banner of the last load.
        if (bannerView != null) {
            bannerView.destroy();
            binding.bannerContainer.removeView(bannerView);
        }
        bannerView = new AdView(getContext());
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(getString(R.string.BN_FRAG_VDEO));

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);

        // The view is added right after loadAd, and the ad shows in it once it arrives.
        binding.bannerContainer.addView(bannerView);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A hidden fragment leaves its banner paused.
        if (!isVisible()) {
            return;
        }

        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerView != null) {
            // Paused before super.onPause so the ad stops while the fragment is still attached.
            bannerView.pause();
        }

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 recreates the host activity whatever the result code or data.
        if (requestCode == 1) {
            getActivity().recreate();
        }
    }

    @Override
    public void onSceneClick(Scene scene, int position) {
        Intent intent = new Intent(getActivity(), ScenePlayerActivity.class);

        // The cast needs the adapter's list to be an ArrayList of Parcelable scenes.
        // ScenePlayerActivity reads this list and the position back and plays the scene at that
        // position.
        intent.putParcelableArrayListExtra("ARG_SCENE", (ArrayList<? extends Parcelable>) adapter.getItems());
        intent.putExtra("ARG_SCENE_PLAY", scene);
        intent.putExtra("ARG_SCENE_POSI", position);

        startActivity(intent);
    }

    @Override
    public void showScenes(List<Scene> scenes) {
        // Only the first call builds the adapter. Later lists are ignored until onDestroyView sets
        // adapter back to null.
        if (adapter == null) {
            adapter = new SceneAdapter(scenes);
            adapter.setClickListener(this);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void setupViews() {
        // Must come before loadBannerAd, which reads presenter.loggedIn.
        presenter = new SceneListViewModel(this);
        binding.setPresenter(presenter);

        loadBannerAd();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), RecyclerView.VERTICAL));

        // Runs after the layout manager is set, so the list can show as soon as scenes arrive.
        presenter.loadScenes();
    }

    @Override
    public void reloadScenes() {
        // Rebuilds the banner before fetching the scenes again.
        loadBannerAd();
        presenter.loadScenes();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_scene;
    }

    @Override
    public void onDestroyView() {
        // Without this, a list delivered after the view is recreated would be ignored, and the new
        // RecyclerView would stay empty.
        adapter = null;

        if (bannerView != null) {
            bannerView.destroy();
        }

        super.onDestroyView();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onLoadStart() {
        // While loading, the list is removed from layout.
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {
        binding.loadingView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }
}
