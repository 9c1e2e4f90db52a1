/*
 * Shows a cancelable, untitled dialog with a transparent window background and a fixed-size logo,
 * and reports the user's choice to a DownloadProListener. The dialog is passed to its binding, and
 * neither confirm() nor cancel() is called inside this class, so they are reached through that
 * binding or by other callers. confirm() closes the dialog and then notifies the listener, while
 * cancel() hands the dialog over and leaves closing to the listener.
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
import freefire.anhnen.binding.DownloadProBinding;

public class DownloadProDialog extends DialogFragment {
    private DownloadProBinding binding;
    private DownloadProListener listener;

    /**
     * Sets no arguments, since the dialog reads none; attach the listener afterwards with
     * setListener.
     */
    public static DownloadProDialog newInstance() {
        return new DownloadProDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back press or an outside touch closes the dialog without going through cancel(), so the
        // listener hears nothing in that case.
        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_download_pro, container, true);

        // Window features have to be requested before the dialog's content view is set, so this
        // sits inside onCreateView.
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
    public void show(FragmentManager manager,String tag) {
        try {

            // commitAllowingStateLoss lets the add go through even after the host's state is
            // saved, at the cost of the dialog possibly missing when that state is restored. Any
            // IllegalStateException is swallowed, so show can return with no dialog and no error.
            FragmentTransaction ft = manager.beginTransaction();

            ft.add(this,tag);

            ft.commitAllowingStateLoss();

        }catch(IllegalStateException ignore) {
        }
    }

    public void setListener(DownloadProListener listener) {
        this.listener = listener;
    }

    /**
     * dismiss() runs before the listener hears of the confirm.
     */
    public void confirm() {
        dismiss();

        if(listener != null) {
            listener.onConfirmed();
        }
    }

    public void cancel() {
        // Unlike confirm(), dismiss() is not called here. The listener gets this dialog and decides
        // whether to close it.
        if(listener != null) {
            listener.onCancelled(this);
        }
    }

    public interface DownloadProListener {
        void onConfirmed();
        void onCancelled(DialogFragment dialog);
    }
}
