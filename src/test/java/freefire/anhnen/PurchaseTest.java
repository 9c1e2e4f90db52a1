/*
 * Runs the purchase screen end to end. buy opens PurTestActivity, waits for the price and picture
 * to load, and taps buy; the result is then checked locally (toast, AppManager, UserPrefs) and on
 * the server through checkVersion. A purchase recorded in BillingClient's static list makes the
 * flow succeed, and @After empties that list by reflection so a later unpaid test never sees it.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import freefire.anhnen.binding.ProBinding;
import freefire.anhnen.data.DataRepository;
import freefire.anhnen.data.local.UserPrefs;
import freefire.anhnen.data.request.DeviceRegisterRequest;
import freefire.anhnen.purchase.PurTestActivity;

/** The purchase screen with the billing stand-in, which answers unpaid. */
public class PurchaseTest extends UserTest {

    /**
     * Set by buy and read by the tests afterwards to check whether the screen finished.
     */
    private PurTestActivity screen;

    /** Opens the purchase screen, waits for the price and the pr picture, and taps buy. */
    private void buy() {
        screen = Robolectric.buildActivity(PurTestActivity.class).setup().get();
        // The first child of the content view is the data-bound root of the screen.
        ProBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        // The picture first shows a CircularProgressDrawable while loading, so a non-null drawable
        // alone does not mean it arrived.
        waitFor(() -> binding.priceText.getText().toString().equals("$0.99")
                && binding.proImage.getDrawable() != null
                && !(binding.proImage.getDrawable() instanceof CircularProgressDrawable));
        binding.buyButton.performClick();
    }

    /** Whether the server has this device as pro (its version check says so). */
    private boolean proOnServer() {
        DeviceRegisterRequest request = new DeviceRegisterRequest();
        // The request carries this device's ANDROID_ID, so the server's answer is about this
        // device.
        request.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return result(DataRepository.getInstance().checkVersion(request)).purchased;
    }

    @After
    public void forgetPurchases() throws Exception {
        // purchases is a static field, so get(null) reads it; clearing it keeps one test's
        // purchase out of the next.
        java.lang.reflect.Field purchases = BillingClient.class.getDeclaredField("purchases");
        purchases.setAccessible(true);
        ((List<?>) purchases.get(null)).clear();
    }

    @Test
    public void aRecordedPurchaseIsVerifiedWithTheServerAndMakesTheUserPro() {
        register();
        // Recorded under the PRO_VERSION product id with the token "token-1" before the screen
        // opens, so billing has it when buy is tapped.
        BillingClient.recordPurchaseForTest(context.getString(R.string.PRO_VERSION), "token-1");
        buy();

        // Success ends with the screen finishing; the toast and the PRO_PAID pref are checked
        // after that.
        waitFor(screen::isFinishing);
        assertEquals(context.getString(R.string.up_pro_version_success), ShadowToast.getTextOfLatestToast());
        assertTrue(AppManager.isProPaid());
        assertEquals(1, UserPrefs.getInstance().getInt("PRO_PAID", 0));
        assertTrue(proOnServer());
    }

    @Test
    public void unpaidBillingGrantsNothing() {
        register();
        buy();
        // Idling the main looper runs everything already posted, so no pending work can still
        // finish the screen or show a toast after these checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(AppManager.isProPaid());
        // With -1 as the default, this passes only if PRO_PAID was actually stored as 0, not
        // merely left unset.
        assertEquals(0, UserPrefs.getInstance().getInt("PRO_PAID", -1));
        assertFalse(proOnServer());
    }
}
