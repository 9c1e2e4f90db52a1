/*
 * Room data access for the Photo table. The inserts replace any row with the same primary key,
 * update and delete find rows by key, and clearWallFlags sets the wall column to 0 on every row.
 */
package freefire.anhnen.data.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import freefire.anhnen.data.model.Photo;

import io.reactivex.Maybe;

import java.util.List;

/**
 * The photos saved to the wallpaper list.
 */
@Dao
public interface PhotoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPhoto(Photo photo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertPhotos(List<Photo> photoList);

    @Update
    int updatePhoto(Photo photo);

    @Delete
    void deletePhoto(Photo photo);

    @Query("SELECT * FROM Photo")
    Maybe<List<Photo>> getPhotosObservable();

    @Query("SELECT * FROM Photo")
    List<Photo> getPhotos();

    @Query("UPDATE Photo SET wall = 0")
    void clearWallFlags();
}
