/*
 * Replaces WallpaperManager inside Robolectric with one shared instance and a static map from
 * screen flag to the last bitmap set. Both setBitmap overloads end in the four-argument one, which
 * stores the bitmap under every flag present in which. getWallpaper reads that map back so the
 * start can print what is on each screen. Nothing shown ever clears the map, so a wallpaper stays
 * recorded for the whole JVM, across the restarts the start performs within one run.
 */
package freefire.anhnen.start;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's WallpaperManager in this host (Robolectric 4.18.1's own shadow needs
 * android.app.wallpaper.WallpaperDescription, which android-all 15 lacks): it keeps the bitmaps
 * set for the home screen (FLAG_SYSTEM) and the lock screen (FLAG_LOCK). Given to the start and
 * the tests with @Config(shadows = ...), with ShadowImagesMedia.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {

    /**
     * Created lazily on the first getInstance call and shared by every caller; the Context passed
     * in is ignored.
     */
    private static WallpaperManager instance;
    private static final Map<Integer, Bitmap> wallpapers = new ConcurrentHashMap<>();

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        // callConstructor with no arguments builds WallpaperManager through its no-argument
        // constructor by reflection, skipping the device service it would normally need.
        if (instance == null) instance = ReflectionHelpers.callConstructor(WallpaperManager.class);
        return instance;
    }

    /** As on Android: sets both the home and the lock screen wallpaper. */
    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
    }

    @Implementation
    protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
        // With which = FLAG_SYSTEM | FLAG_LOCK the same bitmap is stored under both keys; with
        // FLAG_LOCK alone the home entry keeps its earlier bitmap.
        for (int flag : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            if ((which & flag) != 0) wallpapers.put(flag, bitmap);
        }
        return 1; // the new wallpaper's id, which the app does not read
    }

    /** The bitmap last set for FLAG_SYSTEM or FLAG_LOCK, or null. */
    public static Bitmap getWallpaper(int which) {
        // which must be exactly one flag: a combined value such as FLAG_SYSTEM | FLAG_LOCK is
        // never a key and returns null.
        return wallpapers.get(which);
    }
}
