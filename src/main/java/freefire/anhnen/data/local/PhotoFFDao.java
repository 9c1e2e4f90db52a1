/*
 * Room data access for the PhotoFF table. It offers a bulk insert that replaces rows with matching
 * keys, a bulk update that returns the number of rows changed, and a read of every row.
 */
package freefire.anhnen.data.local;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import freefire.anhnen.data.model.PhotoFF;

import java.util.List;

/**
 * The gallery pages cached for offline use.
 */
@Dao
public interface PhotoFFDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFFPhotos(List<PhotoFF> photoFFList);

    @Update
    int updateFFPhotos(List<PhotoFF> photoFFList);

    @Query("SELECT * FROM PhotoFF")
    List<PhotoFF> getFFPhotos();
}
