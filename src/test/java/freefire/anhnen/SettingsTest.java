/*
 * Checks each row of Home's Settings tab and the language dialog, starting as a user registered
 * through UserTest. settings builds Home, switches to the Settings tab and returns the rows
 * container. Rows are then addressed by index: 0 is the language row and 1 to 7 are the others.
 * Results are read from what Robolectric records instead of launching, such as started intents,
 * toasts and dialogs, and from the language LocaleHelper stores.
 */
package freefire.anhnen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import freefire.anhnen.adapter2.LocaleHelper;
import freefire.anhnen.binding.LanguageBinding;
import freefire.anhnen.photo_list.ListWallActivity;
import freefire.anhnen.purchase.PurTestActivity;

/** The Settings tab, its rows and the language dialog. */
public class SettingsTest extends UserTest {

    /**
     * Replaced on every call to settings; openLanguages, started and language all act on the most
     * recent Home.
     */
    private HomeActivity home;

    /** Opens Home (from the intent given) on its Settings tab and returns the rows. */
    private ViewGroup settings(Intent intent) {
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.findViewById(R.id.action_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows container is taken as the grandparent of tv_language, so this relies on that
        // label sitting two levels below it.
        return (ViewGroup) home.findViewById(R.id.tv_language).getParent().getParent();
    }

    private LanguageBinding openLanguages(ViewGroup rows) {
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by its fragment tag, and its binding is taken from its root view so
        // its rows can be clicked directly.
        return DataBindingUtil.getBinding(home.getSupportFragmentManager().findFragmentByTag("LanguageDialog").getView());
    }

    private Intent started() {
        // Pops the next recorded start, so each call sees a different intent, and null once none
        // is left.
        return shadowOf(home).getNextStartedActivity();
    }

    private String language() {
        return ((TextView) home.findViewById(R.id.tv_language)).getText().toString();
    }

    @Test
    public void everyRowDoesItsWorkAndVietnameseRestartsHomeInIt() {
        register();
        ViewGroup rows = settings(null);
        assertEquals("English", language());

        rows.getChildAt(1).performClick();
        assertEquals(ListWallActivity.class.getName(), started().getComponent().getClassName());
        rows.getChildAt(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Neither Messenger nor WhatsApp is installed on this device.
        shadowOf(home.getApplication()).checkActivities(true);
        rows.getChildAt(3).performClick();
        assertEquals("Messenger is not installed.", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(4).performClick();
        assertEquals("WhatsApp is not installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(home.getApplication()).checkActivities(false);
        rows.getChildAt(5).performClick();
        // The rate row targets the store app's package.
        assertEquals("com.android.vending", started().getPackage());
        rows.getChildAt(6).performClick();
        assertEquals(Intent.ACTION_VIEW, started().getAction());
        rows.getChildAt(7).performClick();
        assertEquals(PurTestActivity.class.getName(), started().getComponent().getClassName());

        openLanguages(rows).langVi.performClick();
        assertEquals("vi", new LocaleHelper(context).getLanguage());
        Intent restart = started();
        // Choosing Vietnamese restarts Home as a new task over a cleared one; passing that intent
        // back to settings rebuilds Home as the restart would.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        settings(restart);
        assertEquals("Tiếng Việt", language());
        // The stored language is applied to the new Home's resource configuration, not only saved.
        assertEquals("vi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // And back to English.
        openLanguages(settings(null)).langEn.performClick();
        assertEquals("en", new LocaleHelper(context).getLanguage());
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theDialogHighlightsTheStoredLanguageAndTheSameOneChangesNothing() {
        register();
        LanguageBinding dialog = openLanguages(settings(null));
        assertTrue(dialog.langEn.isSelected());
        assertFalse(dialog.langVi.isSelected());
        dialog.langEn.performClick();
        // Picking the language already stored starts nothing, so started() returns null.
        assertNull(started());

        // Saving through LocaleHelper before rebuilding Home is enough for the dialog to highlight
        // that choice.
        new LocaleHelper(context).saveLanguage(context, "vi");
        dialog = openLanguages(settings(null));
        assertTrue(dialog.langVi.isSelected());
        assertFalse(dialog.langEn.isSelected());

        // Portuguese and Indonesian rows are never highlighted.
        new LocaleHelper(context).saveLanguage(context, "pt");
        dialog = openLanguages(settings(null));
        assertFalse(dialog.langPt.isSelected() || dialog.langEn.isSelected() || dialog.langVi.isSelected());
        // The language row still shows the stored language's name.
        assertEquals("Português", language());
    }
}
