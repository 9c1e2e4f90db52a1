/*
 * Connects the pro screen to its data. It reads stored user info for the picture URL, posts
 * purchase verification to the server, persists the paid flag, and forwards button actions to the
 * view. Network subscriptions are kept in a CompositeDisposable and dropped in detach.
 */
package freefire.anhnen.purchase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import freefire.anhnen.base.BasePresenter;
import freefire.anhnen.data.ApiObserver;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.api.ApiException;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.model.SuccessResponse;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceInfoRequest;

public class PurTestPresenter implements BasePresenter {

    private UserPrefs preferences;
    private DataRepository repository;
    private CompositeDisposable disposables;
    private VersionInfo appInfo;

    private PurTestView view;

    public PurTestPresenter(PurTestView view) {
        preferences = UserPrefs.getInstance();
        repository = DataRepository.getInstance();
        disposables = new CompositeDisposable();
        this.view = view;
        // Read once at construction, and getProPictureUrl depends on it being present.
        appInfo = preferences.getUser();

    }

    /**
     * The view hears about success only when the server returns a non-null response with success
     * set. On an API error nothing is reported and the screen stays as it is.
     */
    public void verifyPurchase(DeviceInfoRequest deviceInfo){

        Disposable disposable =
                repository.postPro(deviceInfo)
                        .subscribeWith(new ApiObserver<SuccessResponse>() {
                            @Override
                            public void onSuccess(SuccessResponse res) {
                                if (res != null && res.success) {
                                    view.onPurchaseSuccess();
                                }
                            }

                            @Override
                            public void onApiError(ApiException e) {

                            }
                        });

        // Kept so that detach can dispose of the request if the screen goes away before the reply
        // arrives.
        disposables.add(disposable);

    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        disposables.clear();
    }

    public String getProPictureUrl() {
        return appInfo.getPrPictureUrl();
    }

    public void savePaidFlag() {
        // Written as 1 under PRO_PAID alongside the AppManager update made by the view.
        preferences.putInt("PRO_PAID", 1);
    }


    public void requestPurchase() {
        view.launchPurchase();
    }

    public void requestClose() {
        view.closeScreen();
    }

}
