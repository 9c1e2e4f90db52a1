/*
 * Shows an untitled dialog with a transparent background, a logo and a text input that is
 * prefilled from the "TV_PRO_INPUT" argument. Callers build it with withArguments, and
 * onViewCreated reads that key after onCreateView has inflated the binding. confirm() closes the
 * dialog and then calls onProviderConfirmed. cancel() passes the dialog to onDismissed and leaves
 * closing to the listener.
 */
package freefire.anhnen.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.binding.OwnProviderBinding;

public class OwnProviderDialog extends DialogFragment {
    private OwnProviderBinding binding;
    private OwnProviderListener listener;
    /**
     * Holds the prefill value taken from the arguments; only onViewCreated writes and reads it.
     */
    private String providerInput;

    /**
     * The bundle is set as arguments. onViewCreated reads "TV_PRO_INPUT" from them to prefill the
     * input field.
     */
    public static OwnProviderDialog withArguments(Bundle providerDeeplink) {
        OwnProviderDialog dialog = new OwnProviderDialog();

        dialog.setArguments(providerDeeplink);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_own_prov, container, true);

        // Window features must be requested before the dialog's content view is set, which is why
        // this is done inside onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Glide loads the logo resized to 366 by 300 pixels.
        GlideApp.with(this)
            .load(R.drawable.logo_huyenthoai)
            .override(366, 300)
            .into(binding.logoImage);

        binding.setDialog(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so binding is ready. The arguments must be a
        // non-null bundle here.
        providerInput = getArguments().getString("TV_PRO_INPUT");
        // With no "TV_PRO_INPUT" entry, the field keeps whatever text the layout gives it.
        if(providerInput != null)
            binding.inputText.setText(providerInput);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds and commits with commitAllowingStateLoss; an IllegalStateException is caught and
        // ignored, so show may return without displaying anything.
        try {

            FragmentTransaction ft = manager.beginTransaction();

            ft.add(this,tag);

            ft.commitAllowingStateLoss();

        }catch(IllegalStateException ignore) {
        }
    }

    public void setListener(OwnProviderListener listener) {
        this.listener = listener;
    }

    public void confirm() {
        // dismiss() runs before the listener is told.
        dismiss();

        // Without a listener the dialog still closes.
        if(listener != null) {
            listener.onProviderConfirmed();
        }
    }

    /**
     * Does not dismiss. With no listener, nothing happens and the dialog stays open.
     */
    public void cancel() {
        if(listener != null) {
            listener.onDismissed(this);
        }
    }

    public interface OwnProviderListener {
        void onProviderConfirmed();
        void onDismissed(DialogFragment dialog);
    }
}
