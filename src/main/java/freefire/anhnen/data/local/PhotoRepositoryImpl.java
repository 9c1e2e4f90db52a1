/*
 * Single implementation of PhotoRepository. Photo calls go straight to PhotoDao or PhotoFFDao and
 * user calls to UserPrefs, so each method returns whatever its delegate returns. It is a lazily
 * created process-wide instance that keeps the DAOs passed to the first getInstance call.
 */
package freefire.anhnen.data.local;

import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;
import freefire.anhnen.data.model.VersionInfo;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The database calls run on the caller's thread, except getPhotosObservable, which queries on the
 * io scheduler and delivers on the main thread.
 */
public class PhotoRepositoryImpl implements PhotoRepository {

    /**
     * Set by the first getInstance call. Later calls return this instance and ignore their
     * arguments.
     */
    private static PhotoRepositoryImpl instance;
    private final PhotoDao photoDao;
    private final PhotoFFDao photoFFDao;

    private PhotoRepositoryImpl(PhotoDao photoDao, PhotoFFDao photoFFDao) {
        this.photoDao = photoDao;
        this.photoFFDao = photoFFDao;
    }

    public static PhotoRepositoryImpl getInstance(PhotoDao photoDao, PhotoFFDao photoFFDao) {
        if (instance == null) {
            instance = new PhotoRepositoryImpl(photoDao, photoFFDao);
        }
        return instance;
    }

    @Override
    public void insertPhoto(Photo photo) {
        photoDao.insertPhoto(photo);
    }

    /**
     * Stores the user as given, a VersionInfo in JSON.
     */
    @Override
    public void saveUser(String user) {
        // UserPrefs writes with apply, so this returns before the value reaches disk.
        UserPrefs.getInstance().putString(UserPrefs.KEY_USER, user);
    }

    @Override
    public void insertPhotos(List<Photo> photoList) {
        photoDao.insertPhotos(photoList);
    }

    @Override
    public int updatePhoto(Photo photo) {
        // Returns the number of rows updated, which is 0 when no stored photo has this key.
        return photoDao.updatePhoto(photo);
    }

    @Override
    public void insertFFPhotos(List<PhotoFF> photoFFList) {
        photoFFDao.insertFFPhotos(photoFFList);
    }

    @Override
    public int updateFFPhotos(List<PhotoFF> photoFFList) {
        return photoFFDao.updateFFPhotos(photoFFList);
    }

    @Override
    public void deletePhoto(Photo photo) {
        photoDao.deletePhoto(photo);
    }

    @Override
    public VersionInfo getUser() {
        return UserPrefs.getInstance().getUser();
    }

    @Override
    public Maybe<List<Photo>> getPhotosObservable() {
        // subscribeOn moves the query to the io scheduler and observeOn delivers the result on the
        // main thread, so subscribers can touch views. Nothing runs until something subscribes.
        return photoDao.getPhotosObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<Photo> getPhotos() {
        // Blocks the caller's thread. Room rejects main-thread queries unless the builder allows
        // them, and PhotoDatabase's builder does not, so callers must be off the main thread.
        return photoDao.getPhotos();
    }

    @Override
    public void clearWallFlags() {
        // Resets the wall flag on every saved photo in one statement.
        photoDao.clearWallFlags();
    }

    @Override
    public List<PhotoFF> getFFPhotos() {
        return photoFFDao.getFFPhotos();
    }
}
