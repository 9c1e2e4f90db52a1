/*
 * Base for tests that need a registered user. register accepts the terms on a fresh splash and
 * waits until it starts the next screen. result waits on a Flowable until its first item or error
 * arrives.
 */
package freefire.anhnen;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Flowable;

/** A test that starts as a registered user: the terms accepted on the splash, Home about to open. */
public abstract class UserTest extends AppTest {

    protected void register() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the next start means registration has finished, so the stored user is in
        // place.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null);
    }

    /** The first answer (or error) of a server call made through the app's repository. */
    @SuppressWarnings("unchecked")
    protected static <T> T result(Flowable<T> call) {
        // Holds whichever arrives first. An error is returned in the same slot, unchecked-cast to
        // T, so a caller tells the two apart by type.
        Object[] out = new Object[1];
        call.subscribe(answer -> out[0] = answer, error -> out[0] = error);
        // Returns once either callback has filled the slot.
        waitFor(() -> out[0] != null);
        return (T) out[0];
    }
}
