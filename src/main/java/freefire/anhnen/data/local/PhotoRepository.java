/*
 * Interface the app uses for local data. PhotoRepositoryImpl forwards each photo call to a Room
 * DAO and each user call to UserPrefs.
 */
package freefire.anhnen.data.local;

import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;
import freefire.anhnen.data.model.VersionInfo;

import io.reactivex.Maybe;

import java.util.List;

/**
 * Local storage: saved and cached photos in PhotoDatabase, the user in UserPrefs.
 */
public interface PhotoRepository {
    void insertPhoto(Photo photo);
    void saveUser(String user);
    void insertPhotos(List<Photo> photoList);
    int updatePhoto(Photo photo);
    void insertFFPhotos(List<PhotoFF> photoFFList);
    int updateFFPhotos(List<PhotoFF> photoFFList);
    void deletePhoto(Photo photo);
    /**
     * Returns a VersionInfo parsed from the JSON that saveUser stored, so both sides must agree on
     * that format.
     */
    VersionInfo getUser();
    Maybe<List<Photo>> getPhotosObservable();
    List<Photo> getPhotos();
    void clearWallFlags();
    List<PhotoFF> getFFPhotos();
}
