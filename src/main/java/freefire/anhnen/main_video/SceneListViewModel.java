/*
 * Fetches the scene list from DataRepository and reports progress and results to a SceneListView,
 * while exposing two observable flags for the layout. loggedIn comes from paid-user status.
 * needsLogin is true when offline at creation or after an API error. retryLoad clears needsLogin
 * and asks the view to reload, and the view calls loadScenes again. All subscriptions share one
 * CompositeDisposable that detach clears.
 */
package freefire.anhnen.main_video;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.model.Scene;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SceneListViewModel implements BasePresenter {

    /**
     * clear disposes current subscriptions but keeps the container usable, so loadScenes still
     * works after detach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private DataRepository repository = DataRepository.getInstance();
    private SceneListView view;

    public ObservableBoolean loggedIn = new ObservableBoolean();
    public ObservableBoolean needsLogin = new ObservableBoolean();

    public SceneListViewModel(SceneListView view) {
        this.view = view;

        // Both flags are read once here; only needsLogin changes later.
        loggedIn.set(AppManager.isPaidUser());
        needsLogin.set(!AppManager.hasNetwork());
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        disposables.clear();
    }

    public void loadScenes() {
        // Called before subscribing so the loading state shows even when the result comes back at
        // once.
        view.onLoadStart();

        Disposable subscription = repository.getVideos()
                .subscribeWith(new ApiObserver<List<Scene>>() {
                    @Override
                    public void onFinish() {
                        view.onLoadEnd();
                    }

                    @Override
                    public void onApiError(ApiException e) {
                        // The retry view shows, as when offline.
                        needsLogin.set(true);
                    }

                    @Override
                    public void onSuccess(List<Scene> scenes) {
                        // On success the list is handed over first, then the retry view is hidden.
                        view.showScenes(scenes);
                        needsLogin.set(false);
                    }
                });

        // Kept so detach can cancel a pending request and stop callbacks to a view that is gone.
        disposables.add(subscription);
    }

    public void retryLoad() {
        // When offline, nothing happens and needsLogin stays as it was.
        if (!AppManager.hasNetwork()) {
            return;
        }

        needsLogin.set(false);
        // The view reloads its banner and then calls loadScenes.
        view.reloadScenes();
    }
}
