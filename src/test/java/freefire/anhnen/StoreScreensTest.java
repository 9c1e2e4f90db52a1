/*
 * Builds each store redirect screen and checks that it starts a view intent for its package's
 * store listing and then finishes. Each row pairs an activity class with the package id its
 * listing must name.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import freefire.anhnen.suitable.DiaActivity;
import freefire.anhnen.suitable.SuitableActivity;

/** Each store screen opens its listing and finishes. */
public class StoreScreensTest extends AppTest {

    @Test
    public void eachStoreScreenOpensItsListingAndFinishes() {
        Object[][] screens = {{UpdateVersActivity.class, "freefire.anhnen"},
                {DiaActivity.class, "freefire.wallpaper.editor"}, {SuitableActivity.class, "freefire.rank.heroic"}};
        for (Object[] screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0]).setup().get();
            // setup() is enough, since the listing is started during startup.
            Intent store = shadowOf(activity).getNextStartedActivity();

            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + screen[1], store.getDataString());
            assertTrue(activity.isFinishing());
        }
    }
}
