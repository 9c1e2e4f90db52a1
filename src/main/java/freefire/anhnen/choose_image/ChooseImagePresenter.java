/*
 * Loads photo lists from DataRepository for the choose screen and reports to ChooseImageView
 * through load start, end, error and photo callbacks. It also keeps a pro-prompt counter in
 * UserPrefs under COUNT_PRO_CHOOSE, which the activity reads to limit how often the pro dialog
 * appears. Every request subscription is collected so detach can drop them.
 */
package freefire.anhnen.choose_image;

import androidx.databinding.ObservableBoolean;

import freefire.anhnen.AppManager;
import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.request.PhotoListRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChooseImagePresenter implements BasePresenter {

    /**
     * Set by the activity from the selection size; read through data binding.
     */
    public ObservableBoolean hasPhotos = new ObservableBoolean();

    /**
     * Read once in the constructor from AppManager and never refreshed afterwards.
     */
    public ObservableBoolean isProUser = new ObservableBoolean();

    private DataRepository photoRepository = DataRepository.getInstance();

    private UserPrefs localPrefs = UserPrefs.getInstance();

    private CompositeDisposable disposables = new CompositeDisposable();

    private ChooseImageView view;

    /**
     * A cached copy of the stored count. isProLimitReached reads UserPrefs directly instead of
     * this field.
     */
    public int proClickCount;

    public ChooseImagePresenter(ChooseImageView view) {
        this.view = view;
        isProUser.set(AppManager.isPaidUser());
        proClickCount = localPrefs.getInt("COUNT_PRO_CHOOSE", 0);
    }

    public boolean isProLimitReached() {
        // The limit is reached after three increments: a stored count of 3 or more returns true.
        return localPrefs.getInt("COUNT_PRO_CHOOSE", 0) > 2;
    }

    public void incrementProCount() {
        // Reads the persisted value rather than the field, so each call adds one to what is
        // stored. For example, stored 2 is written as 3.
        proClickCount = localPrefs.getInt("COUNT_PRO_CHOOSE", 0);
        localPrefs.putInt("COUNT_PRO_CHOOSE", proClickCount + 1);
    }

    public void loadAllPhotos() {
        view.onLoadStart();
        PhotoListRequest request = new PhotoListRequest();
        // Asks for every photo with paid set to 1 in the app's current language, through
        // postPhotos.
        request.type = "all";
        request.paid = 1;
        request.lang = AppManager.localUtil.getLanguage();
        Disposable disposable = photoRepository.postPhotos(request)
                .subscribeWith(new ApiObserver<List<Photo>>() {
                    @Override
                    public void onFinish() {
                        view.onLoadEnd();
                    }

                    @Override
                    public void onApiError(ApiException apiEx) {
                        view.onLoadError(apiEx.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Photo> models) {
                        view.showPhotos(models);
                    }
                });
        disposables.add(disposable);
    }

    public void loadNotifyPhotos() {
        view.onLoadStart();
        PhotoListRequest request = new PhotoListRequest();
        // Same as loadAllPhotos, but the type is "notify" and the call goes through
        // postPushPhotos.
        request.type = "notify";
        request.paid = 1;
        request.lang = AppManager.localUtil.getLanguage();
        Disposable disposable = photoRepository.postPushPhotos(request)
                .subscribeWith(new ApiObserver<List<Photo>>() {
                    @Override
                    public void onFinish() {
                        view.onLoadEnd();
                    }

                    @Override
                    public void onApiError(ApiException apiEx) {
                        view.onLoadError(apiEx.getMessage());
                    }

                    @Override
                    public void onSuccess(List<Photo> models) {
                        view.showPhotos(models);
                    }
                });
        disposables.add(disposable);
    }

    public void navigateBack() {
        view.onBackRequested();
    }

    public void saveAndExit() {
        view.saveAndExit();
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        // Uses clear rather than dispose, so this presenter can still add new subscriptions
        // afterwards.
        disposables.clear();

    }


}
