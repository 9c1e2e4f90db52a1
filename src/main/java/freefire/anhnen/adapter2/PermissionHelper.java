/*
 * Checks runtime permissions and asks for the storage permission through one shared instance that
 * holds no per-call state.
 */
package freefire.anhnen.adapter2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Callers' onRequestPermissionsResult look for this code.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static PermissionHelper instance;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * Returns false at the first permission not granted. With no permissions passed, the loop
     * never runs and the result is true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the storage permission the download and save actions need.
     */
    public void requestPermissions(Activity activity) {
        // The outcome arrives later, in the activity's result callback, not as a return value
        // here.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
