/*
 * Exercises two public entry points that no screen reaches. LimitDownloadDialog is shown over a
 * bare FragmentActivity with a picture URL argument and a listener. RegionChecker.isInEu is fed
 * through the shadow TelephonyManager and the JVM default TimeZone. inEu sets all four inputs on
 * every call, so no case inherits the phone type, countries or zone of the one before it.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import freefire.anhnen.dialog.LimitDownloadDialog;
import freefire.anhnen.policy.RegionChecker;

/** The public calls that no screen uses: LimitDownloadDialog and RegionChecker.isInEu. */
public class PublicCallsTest extends AppTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void limitDownloadDialogShowsThePictureAndReportsDismissAndConfirm() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Object> heard = new ArrayList<>();
        LimitDownloadDialog dialog = new LimitDownloadDialog();
        Bundle arguments = new Bundle();
        arguments.putString(LimitDownloadDialog.PIC_URL_KEY, "https://www.wallserver.example/storage/photo/ff01.jpg");
        dialog.setArguments(arguments);
        dialog.setListener(new LimitDownloadDialog.LimitDownloadListener() {
            @Override
            public void onDismissed(DialogFragment shown) {
                heard.add(shown);
            }

            @Override
            public void onConfirmed() {
                heard.add("confirmed");
            }
        });
        dialog.show(host.getSupportFragmentManager(), "limit");
        // The preview loads from the URL asynchronously, so the wait is for a drawable on the
        // image, not just for the view.
        waitFor(() -> dialog.getView() != null
                && ((ImageView) dialog.getView().findViewById(R.id.img_preview)).getDrawable() != null);
        ViewGroup root = (ViewGroup) dialog.getView();
        assertTrue(dialog.getDialog().isShowing());

        // Child 2 of the root reports onDismissed with the dialog itself but leaves it showing, so
        // closing is left to the listener.
        root.getChildAt(2).performClick();
        assertEquals(1, heard.size());
        assertEquals(dialog, heard.get(0));
        assertTrue(dialog.getDialog().isShowing());

        // Child 1 reports onConfirmed and the dialog removes itself; the confirmation lands
        // second, after the earlier dismiss entry.
        root.getChildAt(1).performClick();
        waitFor(() -> !dialog.isAdded());
        assertEquals("confirmed", heard.get(1));
    }

    private boolean inEu(int phoneType, String network, String sim, String timeZone) {
        // Values set on this shadow are what the context's TelephonyManager returns to
        // RegionChecker.
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        telephony.setPhoneType(phoneType);
        telephony.setNetworkCountryIso(network);
        telephony.setSimCountryIso(sim);
        TimeZone.setDefault(TimeZone.getTimeZone(timeZone));
        return RegionChecker.INSTANCE.isInEu(context);
    }

    @Test
    public void isInEuAnswersForAnEuAndANonEuDevice() {
        assertTrue(inEu(TelephonyManager.PHONE_TYPE_GSM, "fr", "fr", "Europe/Paris"));
        assertFalse(inEu(TelephonyManager.PHONE_TYPE_GSM, "us", "us", "America/New_York"));
    }

    @Test
    public void theNetworkThenTheSimThenTheTimeZoneEachMakeItEu() {
        int gsm = TelephonyManager.PHONE_TYPE_GSM;
        // Under GSM the network country "de" alone makes it EU, even with a US SIM and a US zone.
        assertTrue(inEu(gsm, "de", "us", "America/New_York"));
        // Without a GSM-like radio the network country is not asked.
        assertFalse(inEu(TelephonyManager.PHONE_TYPE_CDMA, "de", "us", "America/New_York"));
        assertFalse(inEu(TelephonyManager.PHONE_TYPE_NONE, "de", "us", "America/New_York"));
        // The SIM country is read whatever the phone type, so "it" makes a CDMA device EU.
        assertTrue(inEu(TelephonyManager.PHONE_TYPE_CDMA, "us", "it", "America/New_York"));
        // A Europe zone alone is enough when both countries are outside the EU.
        assertTrue(inEu(gsm, "us", "us", "Europe/Lisbon"));
        // Short zone ids count as EU; codes that are not two letters are skipped.
        assertTrue(inEu(gsm, "us", "us", "UTC"));
        // "deu" has three letters and the SIM code is empty, so only the Tokyo zone decides, and
        // it is not EU.
        assertFalse(inEu(gsm, "deu", "", "Asia/Tokyo"));
    }
}
