/*
 * Debounces clicks per listener instance by the boot-relative clock, so changes to wall-clock time
 * do not affect it.
 */
package freefire.anhnen.adapter2;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onSafeClick unless it comes within a second of the last one.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starting at minus the interval lets the first click through even while elapsedRealtime is
     * still below 1000.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click does not move lastClickTime: of clicks at 5000, 5600 and 6000 ms, the
        // first and third run.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View v);
}
