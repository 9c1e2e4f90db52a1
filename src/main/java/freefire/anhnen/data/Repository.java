/*
 * Contract for remote data access that mirrors ApiService but returns each payload directly
 * instead of inside an ApiResponse, plus reset() to drop cached client state. RemoteRepository
 * implements it, and DataRepository implements it by delegating to a held Repository.
 */
package freefire.anhnen.data;

import io.reactivex.Flowable;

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

public interface Repository {
    Flowable<List<Scene>> getVideos();
    Flowable<SuccessResponse> postPro(DeviceInfoRequest request);
    Flowable<List<Photo>> postPhotos(PhotoListRequest request);
    Flowable<List<NotifyImages>> postPromo(TypeRequest request);
    Flowable<GiftNotification> postReserve(DeviceRegisterRequest request);
    Flowable<Photo> getPickedPhoto();
    Flowable<List<Photo>> postPagePhotos(PhotoListRequest request);
    Flowable<VersionInfo> postRegister(DeviceRegisterRequest request);
    Flowable<List<Photo>> postPushPhotos(PhotoListRequest request);
    Flowable<VersionInfo> checkVersion(DeviceRegisterRequest request);
    /**
     * The one method that makes no network call; in RemoteRepository it clears the cached service
     * that sends the token.
     */
    void reset();
    Flowable<VersionInfo> postUpdate(DeviceRegisterRequest request);
}
