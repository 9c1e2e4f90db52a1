/*
 * Holds the player screen's premium flag, read once from paid-user status, and forwards
 * openChannel requests to its ScenePlayerView.
 */
package freefire.anhnen.main_video;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;

public class ScenePlayerViewModel implements BasePresenter {

    private ScenePlayerView view;
    public ObservableBoolean premium = new ObservableBoolean();

    public ScenePlayerViewModel(ScenePlayerView view) {
        this.view = view;

        // The activity reads this to skip the interstitial ad.
        premium.set(AppManager.isPaidUser());
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    public void openChannel() {
        view.openChannel();
    }
}
