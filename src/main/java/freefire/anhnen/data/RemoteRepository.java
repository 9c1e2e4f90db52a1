/*
 * Turns each ApiService call into a Flowable of the bare payload. The service is fetched on every
 * call, the endpoint is invoked, and the result passes through DialogUtils.dataTransformer and
 * then, on all but postPagePhotos, observableTransformer. Most calls go through the cached service
 * that sends the token; postRegister, checkVersion and postUpdate use a public one without a
 * token. Because the service is looked up per call rather than held, reset() takes effect on the
 * very next request.
 */
package freefire.anhnen.data;

import io.reactivex.Flowable;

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
     * Volatile, so an instance written by one thread is seen by others.
     */
    private static volatile RemoteRepository instance;

    public static RemoteRepository getInstance() {
        if (instance == null) {
            instance = new RemoteRepository();
        }

        return instance;
    }

    @Override
    public Flowable<List<Scene>> getVideos() {
        // All calls using getService(true) share the cached service, which sends the token.
        return ApiClient.getService(true)
                .getVideos()
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<SuccessResponse> postPro(DeviceInfoRequest request) {
        // Order matters: dataTransformer first unwraps the ApiResponse into a SuccessResponse, and
        // observableTransformer then works on the unwrapped stream.
        return ApiClient.getService(true)
                .postPro(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<List<Photo>> postPhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPhotos(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<List<NotifyImages>> postPromo(TypeRequest request) {
        return ApiClient.getService(true)
                .postPromo(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<GiftNotification> postReserve(DeviceRegisterRequest request) {
        // postReserve sends the same DeviceRegisterRequest type as registration, but through the
        // service that sends the token.
        return ApiClient.getService(true)
                .postReserve(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<Photo> getPickedPhoto() {
        // Takes no request body; the GET still carries the token headers like the other calls on
        // the cached service.
        return ApiClient.getService(true)
                .getPickedPhoto()
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    /**
     * Only dataTransformer is applied here, yet the result is already a bare List<Photo>. That
     * shows dataTransformer alone does the unwrapping.
     */
    @Override
    public Flowable<List<Photo>> postPagePhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPagePhotos(request)
                .compose(DialogUtils.dataTransformer());
    }

    @Override
    public Flowable<VersionInfo> postRegister(DeviceRegisterRequest request) {
        // Needs no stored user, since the header step skips the token lookup when the flag is
        // false, so registration can run before any token exists.
        return ApiClient.getPublicService()
                .postRegister(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<List<Photo>> postPushPhotos(PhotoListRequest request) {
        return ApiClient.getService(true)
                .postPushPhotos(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public Flowable<VersionInfo> checkVersion(DeviceRegisterRequest request) {
        // Takes the same public path as postRegister, so a version check can run with no stored
        // user.
        return ApiClient.getPublicService()
                .checkVersion(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

    @Override
    public void reset() {
        // Clears ApiClient's cached service; the next getService(true) from any method here
        // rebuilds it.
        ApiClient.reset();
    }

    @Override
    public Flowable<VersionInfo> postUpdate(DeviceRegisterRequest request) {
        // The false flag gives a fresh public client, so no token is needed.
        return ApiClient.getService(false)
                .postUpdate(request)
                .compose(DialogUtils.dataTransformer())
                .compose(DialogUtils.observableTransformer());
    }

}
