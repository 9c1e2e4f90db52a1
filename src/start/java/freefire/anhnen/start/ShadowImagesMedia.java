package freefire.anhnen.start;

import android.provider.MediaStore;

import org.robolectric.annotation.Implements;

/**
 * MediaStore.Images.Media as on a device: Robolectric's own shadow answers getBitmap with a blank
 * picture whatever the Uri holds (even none); with this one the real code reads the Uri through
 * its content provider. Given with ShadowWallpaperManager.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
}
