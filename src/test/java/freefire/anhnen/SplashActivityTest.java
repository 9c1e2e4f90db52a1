/*
 * Starts the launcher activity and checks three things: the splash image, the terms dialog's texts
 * and link, and that declining finishes the activity without starting another. The dialog's texts
 * are gathered in view-tree order, leaving out buttons and empty views, so the assertions address
 * them by position.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The launcher shows the splash and the terms dialog; declining closes the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * This class does not extend AppTest, so it calls AppTest's WorkManager start-up itself before
     * each test.
     */
    @Before
    public void startWorkManager() throws Exception {
        AppTest.startWorkManager();
    }

    @Test
    public void startShowsTermsAndDeclineClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs what the splash posted during startup, so the terms dialog is showing before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(splash.findViewById(R.id.im_splash));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<TextView> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.get(0).getText().toString().startsWith("This application uses a unique user identifier"));
        assertTrue(texts.get(3).getText().toString().startsWith("All details about the use of data"));
        assertEquals(splash.getString(R.string.terms_of_service), texts.get(4).getText().toString());
        assertEquals(splash.getString(R.string.subs_terms_of_service), texts.get(5).getText().toString());
        // Index 4 is the terms-of-service text; clicking it starts a view intent whose data is the
        // terms page.
        texts.get(4).performClick();
        assertEquals("https://terms.wallserver.example/termsofuse",
                shadowOf(splash).getNextStartedActivity().getDataString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // Declining starts nothing, so no further intent is recorded.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    private static void collectTexts(View view, List<TextView> texts) {
        // Buttons are TextView subclasses, so they are left out explicitly. Empty texts are
        // skipped so that the indices count only visible wording.
        if (view instanceof TextView && !(view instanceof android.widget.Button)
                && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
