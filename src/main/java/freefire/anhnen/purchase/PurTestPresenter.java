package freefire.anhnen.purchase;

import a.a.b.a_2;
import a.a.b.b_2;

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
    private a_2 disposables;
    private VersionInfo appInfo;

    private PurTestView view;

    public PurTestPresenter(PurTestView view) {
        preferences = UserPrefs.getInstance();
        repository = DataRepository.getInstance();
        disposables = new a_2();
        this.view = view;
        appInfo = preferences.getUser();

    }

    public void verifyPurchase(DeviceInfoRequest deviceInfo){

        b_2 disposable =
                repository.postPro(deviceInfo)
                        .c(new ApiObserver<SuccessResponse>() {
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

        disposables.a(disposable);

    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {
        disposables.a();
    }

    public String getUserToken() {
        return appInfo.getPrPictureUrl();
    }

    public void savePaidFlag() {
        preferences.putInt("PRO_PAID", 1);
    }


    public void requestPurchase() {
        view.launchPurchase();
    }

    public void requestClose() {
        view.closeScreen();
    }

}
