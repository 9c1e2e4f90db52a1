/*
 * Retrofit interface for the backend. Each path is resolved against the base URL set in ApiClient,
 * @Body objects are serialized to JSON by the Gson converter, and every call returns a Flowable of
 * an ApiResponse wrapper that RemoteRepository unwraps to the bare payload.
 */
package freefire.anhnen.data;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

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

public interface ApiService {


    @GET("freefire/videos")
    Flowable<ApiResponse<List<Scene>>> getVideos();

    @POST("freefire/pro")
    Flowable<ApiResponse<SuccessResponse>> postPro(@Body DeviceInfoRequest request);

    /**
     * postPhotos, postPagePhotos and postPushPhotos take the same PhotoListRequest and return
     * photo lists; only the path differs.
     */
    @POST("freefire/photos")
    Flowable<ApiResponse<List<Photo>>> postPhotos(@Body PhotoListRequest request);

    @POST("freefire/reserve/promo")
    Flowable<ApiResponse<List<NotifyImages>>> postPromo(@Body TypeRequest request);

    /**
     * checkVersion, postRegister and postUpdate share DeviceRegisterRequest and VersionInfo, and
     * RemoteRepository sends these three without the token. postReserve takes the same request
     * type but goes with the token.
     */
    @POST("version/latest")
    Flowable<ApiResponse<VersionInfo>> checkVersion(@Body DeviceRegisterRequest request);

    @GET("freefire/reserve/picked")
    Flowable<ApiResponse<Photo>> getPickedPhoto();

    @POST("freefire/page/photos")
    Flowable<ApiResponse<List<Photo>>> postPagePhotos(@Body PhotoListRequest request);

    @POST("freefire/reserve")
    Flowable<ApiResponse<GiftNotification>> postReserve(@Body DeviceRegisterRequest request);

    @POST("freefire/push/photos")
    Flowable<ApiResponse<List<Photo>>> postPushPhotos(@Body PhotoListRequest request);

    @POST("register")
    Flowable<ApiResponse<VersionInfo>> postRegister(@Body DeviceRegisterRequest request);

    @POST("update")
    Flowable<ApiResponse<VersionInfo>> postUpdate(@Body DeviceRegisterRequest request);
}
