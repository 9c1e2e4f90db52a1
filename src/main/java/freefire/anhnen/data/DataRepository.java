/*
 * Single entry point for data: each network operation is forwarded to a Repository and each
 * storage operation to a PhotoRepository, with no logic of its own. The shared instance is built
 * lazily from RemoteRepository and a PhotoRepositoryImpl over the photo database's two DAOs, while
 * the public constructor lets other implementations be passed in. ApiClient reads the bearer token
 * from getUser() here, so the stored user links the local and remote halves.
 */
package freefire.anhnen.data;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import freefire.anhnen.AppManager;
import freefire.anhnen.data.local.PhotoDatabase;
import freefire.anhnen.data.local.PhotoRepository;
import freefire.anhnen.data.local.PhotoRepositoryImpl;
import freefire.anhnen.data.model.GiftNotification;
import freefire.anhnen.data.model.NotifyImages;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;
import freefire.anhnen.data.model.Scene;
import freefire.anhnen.data.model.SuccessResponse;
import freefire.anhnen.data.model.VersionInfo;
import freefire.anhnen.data.request.DeviceInfoRequest;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.data.request.PhotoListRequest;
import freefire.anhnen.data.request.TypeRequest;

import java.util.List;

public class DataRepository implements Repository, PhotoRepository {

    private Repository remote;
    private PhotoRepository local;
    /**
     * Set on the first getInstance() call and then kept; objects built with the constructor are
     * not stored here.
     */
    private static DataRepository instance;

    public DataRepository(Repository remote, PhotoRepository local) {
        this.remote = remote;
        this.local = local;
    }

    public static DataRepository getInstance() {
        if(instance == null) {
            // Needs AppManager.getContext() to be available, so the first call must come after the
            // app context is set.
            PhotoDatabase photoDatabase = PhotoDatabase.getInstance(AppManager.getContext());
            instance = new DataRepository(
                    RemoteRepository.getInstance(),
                    PhotoRepositoryImpl.getInstance(photoDatabase.getPhotoDao(), photoDatabase.getPhotoFFDao())
            );
        }

        return instance;
    }

    @Override
    public Flowable<List<Scene>> getVideos() {
        return remote.getVideos();
    }

    @Override
    public Flowable<SuccessResponse> postPro(DeviceInfoRequest request) {
        return remote.postPro(request);
    }

    @Override
    public Flowable<List<Photo>> postPhotos(PhotoListRequest request) {
        return remote.postPhotos(request);
    }

    @Override
    public Flowable<List<NotifyImages>> postPromo(TypeRequest request) {
        return remote.postPromo(request);
    }

    @Override
    public Flowable<GiftNotification> postReserve(DeviceRegisterRequest request) {
        return remote.postReserve(request);
    }

    @Override
    public void insertPhoto(Photo photo) {
        local.insertPhoto(photo);
    }

    @Override
    public void saveUser(String phone) {
        local.saveUser(phone);
    }

    @Override
    public void insertPhotos(List<Photo> photoList) {
        local.insertPhotos(photoList);
    }

    @Override
    public int updatePhoto(Photo photo) {
        // The int comes straight from the local store, and this class does not interpret it.
        return local.updatePhoto(photo);
    }

    @Override
    public Flowable<Photo> getPickedPhoto() {
        return remote.getPickedPhoto();
    }

    @Override
    public Flowable<List<Photo>> postPagePhotos(PhotoListRequest request) {
        return remote.postPagePhotos(request);
    }

    @Override
    public Flowable<VersionInfo> postRegister(DeviceRegisterRequest request) {
        return remote.postRegister(request);
    }

    @Override
    public void insertFFPhotos(List<PhotoFF> photoFFList) {
        local.insertFFPhotos(photoFFList);
    }

    @Override
    public int updateFFPhotos(List<PhotoFF> photoFFList) {
        return local.updateFFPhotos(photoFFList);
    }

    @Override
    public Flowable<List<Photo>> postPushPhotos(PhotoListRequest request) {
        return remote.postPushPhotos(request);
    }

    @Override
    public Flowable<VersionInfo> checkVersion(DeviceRegisterRequest request) {
        return remote.checkVersion(request);
    }

    @Override
    public void reset() {
        // Only the remote side is reset, which drops ApiClient's cached service; stored photos and
        // the user are left as they are.
        remote.reset();
    }

    @Override
    public void deletePhoto(Photo photo) {
        local.deletePhoto(photo);
    }

    @Override
    public Flowable<VersionInfo> postUpdate(DeviceRegisterRequest request) {
        return remote.postUpdate(request);
    }

    @Override
    public VersionInfo getUser() {
        // Returns the VersionInfo whose token field ApiClient sends as the bearer token on every
        // authenticated request.
        return local.getUser();
    }

    @Override
    public Maybe<List<Photo>> getPhotosObservable() {
        // A Maybe emits at most one list and then ends, unlike the Flowable network calls.
        return local.getPhotosObservable();
    }

    @Override
    public List<Photo> getPhotos() {
        // Returns the list synchronously, so any database work the local store does happens on the
        // caller's thread.
        return local.getPhotos();
    }

    @Override
    public void clearWallFlags() {
        local.clearWallFlags();
    }

    @Override
    public List<PhotoFF> getFFPhotos() {
        return local.getFFPhotos();
    }

}
