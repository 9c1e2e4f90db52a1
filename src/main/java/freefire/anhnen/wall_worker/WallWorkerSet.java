/*
 * Sets the next unused stored photo as the device wallpaper, one photo per run. It picks the first
 * photo whose wall flag is 0 and decodes that photo's cached file through a content URI. It
 * applies the image to the home screen, and from API 24 also to the lock screen, then marks the
 * photo used. When the chosen photo is last in the list, all flags are cleared so the cycle starts
 * over.
 */
package freefire.anhnen.wall_worker;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.model.Photo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WallWorkerSet extends Worker {
    private DataRepository repository = DataRepository.getInstance();

    public WallWorkerSet(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        List<Photo> photos = repository.getPhotos();
        if (photos.isEmpty()) {
            return Result.success();
        }
        int i;
        int index = 0;
        // For example, flags 1, 0, 0 stop the loop at index 1. If no flag is 0, index stays 0 and
        // the first photo is set again.
        for (i = 0; i <= photos.size() - 1; i++) {
            if (photos.get(i).wall == 0) {
                index = i;
                break;
            }
        }
        Photo photo = photos.get(index);
        File imagePath = new File(getApplicationContext()
                .getCacheDir(), "FreeFireWall");
        // The photo's url field serves as the file name inside the cache folder FreeFireWall.
        File newFile = new File(imagePath, photo.url);

        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for that provider authority.
        Uri contentUri = FileProvider.getUriForFile(
                getApplicationContext(),
                "freefire.anhnen.fileprovider",
                newFile);

        Bitmap bitmap;
        try {
            WallpaperManager instance = WallpaperManager.getInstance(getApplicationContext());
            // Throws IOException if the cached file cannot be opened; the catch then skips marking
            // the photo, so the next run picks it again.
            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), contentUri);
            instance.setBitmap(bitmap);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                instance.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
            }
            // Reached only after both wallpaper calls succeed, and saving the flag makes later
            // runs move on to the next photo.
            photo.wall = 1;
            repository.updatePhoto(photo);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Example: three photos flagged 1, 1, 0 give index 2, the last one, so all flags reset.
        // This check runs even when setting failed.
        if (index == photos.size() - 1) {
            repository.clearWallFlags();
        }

        return Result.success();
    }
}
