package freefire.anhnen.data;

import a.a.e_2;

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

/**
 * Results are bare payloads, without the ApiResponse wrapper that ApiService returns.
 * RemoteRepository does the unwrapping and DataRepository delegates to it.
 */
public interface Repository {
    e_2<List<Scene>> getVideos();
    e_2<SuccessResponse> postPro(DeviceInfoRequest request);
    e_2<List<Photo>> postPhotos(PhotoListRequest request);
    e_2<List<NotifyImages>> postPromo(TypeRequest request);
    e_2<GiftNotification> checkVersion(DeviceRegisterRequest request);
    e_2<Photo> getPickedPhoto();
    e_2<List<Photo>> postPagePhotos(PhotoListRequest request);
    e_2<VersionInfo> postReserve(DeviceRegisterRequest request);
    e_2<List<Photo>> postPushPhotos(PhotoListRequest request);
    e_2<VersionInfo> postRegister(DeviceRegisterRequest request);
    /**
     * Drops the cached client so the next call builds a new one.
     */
    void reset();
    e_2<VersionInfo> postUpdate(DeviceRegisterRequest request);
}
