package freefire.anhnen.data;

import a.a.e_2;

import d.c.a_2;
import d.c.f;
import d.c.o;

import freefire.anhnen.data.api.ApiResponse;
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
 * Paths have no leading slash, so they resolve under the base address ending in "/api/", e.g.
 * "freefire/videos" becomes ".../api/freefire/videos". Every result comes wrapped in ApiResponse.
 */
public interface ApiService {


    /**
     * Takes no request object; getPickedPhoto is the only other call without one.
     */
    @f(a = "freefire/videos")
    e_2<ApiResponse<List<Scene>>> getVideos();

    @o(a = "freefire/pro")
    e_2<ApiResponse<SuccessResponse>> postPro(@a_2 DeviceInfoRequest request);

    @o(a = "freefire/photos")
    e_2<ApiResponse<List<Photo>>> postPhotos(@a_2 PhotoListRequest request);

    @o(a = "freefire/reserve/promo")
    e_2<ApiResponse<List<NotifyImages>>> postPromo(@a_2 TypeRequest request);

    /**
     * These last calls sit outside "freefire/", directly under the "/api/" base.
     */
    @o(a = "version/latest")
    e_2<ApiResponse<VersionInfo>> checkVersion(@a_2 DeviceRegisterRequest request);

    @f(a = "freefire/reserve/picked")
    e_2<ApiResponse<Photo>> getPickedPhoto();

    @o(a = "freefire/page/photos")
    e_2<ApiResponse<List<Photo>>> postPagePhotos(@a_2 PhotoListRequest request);

    @o(a = "freefire/reserve")
    e_2<ApiResponse<GiftNotification>> postReserve(@a_2 DeviceRegisterRequest request);

    @o(a = "freefire/push/photos")
    e_2<ApiResponse<List<Photo>>> postPushPhotos(@a_2 PhotoListRequest request);

    @o(a = "register")
    e_2<ApiResponse<VersionInfo>> postRegister(@a_2 DeviceRegisterRequest request);

    @o(a = "update")
    e_2<ApiResponse<VersionInfo>> postUpdate(@a_2 DeviceRegisterRequest request);
}
