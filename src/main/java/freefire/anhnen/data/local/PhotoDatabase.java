/*
 * Room database that keeps the Photo and PhotoFF tables in one file. It has a single process-wide
 * instance created on first use, and Room implements the abstract DAO getters.
 */
package freefire.anhnen.data.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import freefire.anhnen.data.model.Photo;
import freefire.anhnen.data.model.PhotoFF;

@Database(entities = {Photo.class, PhotoFF.class}, version = 1, exportSchema = false)
public abstract class PhotoDatabase extends RoomDatabase {

    private static PhotoDatabase instance;

    // synchronized makes concurrent first calls share one instance instead of each building its
    // own.
    public static synchronized PhotoDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used because the instance lives in a static field, where
            // an activity context would be kept alive.
            instance = Room.databaseBuilder(context.getApplicationContext(), PhotoDatabase.class, "photo.db")
                    .build();
        }
        return instance;
    }

    public abstract PhotoDao getPhotoDao();

    public abstract PhotoFFDao getPhotoFFDao();
}
