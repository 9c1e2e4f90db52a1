/*
 * Lets the user pick an app language and reports a change to a LanguageListener. When the view is
 * created, the stored language is read through LocaleHelper and the matching option is marked
 * selected. A click maps the tapped view to a language code, calls the listener only when that
 * code differs from the stored one, and closes the dialog either way. The listener is cleared when
 * the view is destroyed.
 */
package freefire.anhnen.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.LocaleHelper;
import freefire.anhnen.binding.LanguageBinding;

public class LanguageDialog extends DialogFragment {
    private LanguageBinding binding;
    private LocaleHelper languagePrefs;
    private String selectedLanguage, currentLanguage;

    private LanguageListener listener;

    /**
     * Fills currentLanguage from the stored setting and marks the matching option. The comparison
     * ignores case, so a stored "EN" still highlights lang_en. Only en and vi are checked, so any
     * other stored code leaves every option unselected. It uses binding, so it must run after
     * inflation.
     */
    private void highlightCurrentLanguage() {
        languagePrefs = new LocaleHelper(getContext());
        currentLanguage = languagePrefs.getLanguage();

        if(currentLanguage.equalsIgnoreCase("en")) {
            binding.langEn.setSelected(true);
        } else if(currentLanguage.equalsIgnoreCase("vi")) {
            binding.langVi.setSelected(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_language, container, true);
        highlightCurrentLanguage();

        binding.setDialog(this);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, which onCreate ensures; it
        // gives a titleless dialog with the DialogLanguageStyle theme.
        setStyle(STYLE_NO_TITLE, R.style.DialogLanguageStyle);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }catch(IllegalStateException ignore) {
        }
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    public void onLanguageClicked(View view) {
        // Uses currentLanguage, which highlightCurrentLanguage set when the view was created.
        // lang_id yields "in". Example: stored "vi", tap lang_en, selectedLanguage becomes "en",
        // the codes differ, the listener gets "en", and the dialog closes. Tapping lang_vi instead
        // only dismisses, with no callback.
        switch (view.getId()) {
            case R.id.lang_en:  selectedLanguage = "en";    break;
            case R.id.lang_vi:  selectedLanguage = "vi";    break;
            case R.id.lang_pt:  selectedLanguage = "pt";    break;
            case R.id.lang_id:  selectedLanguage = "in";    break;
        }

        // An unmatched view id leaves selectedLanguage at its earlier value, which is null on the
        // first click. equalsIgnoreCase(null) is false, so null can reach the listener. Both
        // branches end in dismiss().
        if ( currentLanguage.equalsIgnoreCase(selectedLanguage) ) {
            dismiss();
            return;
        } else {
            if(listener != null) {
                listener.onLanguageChanged(selectedLanguage);
            }
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInsanceState) {
        // Returns the base dialog unchanged; its look comes from the style set in onCreate.
        return super.onCreateDialog(savedInsanceState);
    }

    @Override
    public void onDestroyView() {
        // After the view is torn down, clicks on a rebuilt view report nothing until setListener
        // is called again.
        super.onDestroyView();
        //unregister listener
        listener = null;
    }

    public interface LanguageListener {
        void onLanguageChanged(String language);
    }
}
