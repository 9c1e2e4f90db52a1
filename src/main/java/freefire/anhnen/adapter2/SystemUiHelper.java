/*
 * Turns immersive mode on or off for one activity by rewriting the system UI flags of its decor
 * view.
 */
package freefire.anhnen.adapter2;

import android.app.Activity;
import android.view.View;

/**
 * Hides and restores the status and navigation bars of an activity's window.
 */
public class SystemUiHelper {

    private final Activity activity;

    public SystemUiHelper(Activity activity) {
        this.activity = activity;
    }

    public void enterFullScreen() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing the flags. The
        // LAYOUT flags lay content out as if the bars were gone, so it does not shift when they
        // hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void exitFullScreen() {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag set above, the layout ones
        // included.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
