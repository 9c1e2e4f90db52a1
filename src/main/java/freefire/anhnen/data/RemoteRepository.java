package freefire.anhnen.data;

import a.a.e_2;

import freefire.anhnen.adapter2.DialogUtils;
import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.model.NotifyImages;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.Scene;
import freefire.anhnen.data.model.SuccessResponse;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceInfoRequest;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.data.request.PhotoListRequest;
import freefire.anhnen.data.request.TypeRequest;

import java.util.List;

public class RemoteRepository implements Repository {

    /**
     * Created lazily on the first getInstance call.
     */
    private static volatile RemoteRepository instance;

    public static RemoteRepository getInstance() {
        if (instance == null) {
            instance = new RemoteRepository();
        }

        return instance;
    }

    @Override
    public e_2<List<Scene>> getVideos() {
        // All calls using getService(true) share the cached service, so the first call decides
        // token use.
        return ApiClient.getService(true)
                .getVideos()
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<SuccessResponse> postPro(DeviceInfoRequest request) {
        return ApiClient.getService(true)
                .postPro(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<List<Photo>> postPhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPhotos(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<List<NotifyImages>> postPromo(TypeRequest request) {
        return ApiClient.getService(true)
                .postPromo(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<GiftNotification> checkVersion(DeviceRegisterRequest request) {
        return ApiClient.getService(true)
                .postReserve(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<Photo> getPickedPhoto() {
        return ApiClient.getService(true)
                .getPickedPhoto()
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    /**
     * Only photoTransformer is applied here, yet the result is already a bare List<Photo>. That
     * shows photoTransformer alone does the unwrapping.
     */
    @Override
    public e_2<List<Photo>> postPagePhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPagePhotos(request)
                .a(DialogUtils.photoTransformer());
    }

    @Override
    public e_2<VersionInfo> postReserve(DeviceRegisterRequest request) {
        // Uses a fresh public client each time, so no token is needed.
        return ApiClient.getPublicService()
                .postRegister(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<List<Photo>> postPushPhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPushPhotos(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public e_2<VersionInfo> postRegister(DeviceRegisterRequest request) {
        return ApiClient.getPublicService()
                .checkVersion(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

    @Override
    public void reset() {
        // Clears only the cached service; public calls are unaffected.
        ApiClient.reset();
    }

    @Override
    public e_2<VersionInfo> postUpdate(DeviceRegisterRequest request) {
        // The false flag takes effect only if no service is cached yet; otherwise the cached one
        // is reused as it is.
        return ApiClient.getService(false)
                .postUpdate(request)
                .a(DialogUtils.photoTransformer())
                .a(DialogUtils.observableTransformer());
    }

}
