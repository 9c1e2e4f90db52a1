/*
 * Shows a full-screen dialog with a preview picture loaded from a URL passed in the arguments
 * under PIC_URL_KEY. onCreate sets the full-screen style, onCreateView loads the picture, and
 * onStart stretches the window each time the dialog starts. confirmDownload() closes the dialog
 * and then reports the confirm. requestDismiss() only tells the listener and leaves closing to it.
 * Both do nothing without a listener.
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

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.binding.LimitDownloadBinding;

public class LimitDownloadDialog extends DialogFragment {
    private LimitDownloadBinding binding;
    private LimitDownloadListener listener;

    /**
     * Callers put the image URL in the arguments bundle under this key.
     */
    public static String PIC_URL_KEY = "PIC_URL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_limit_download, container, true);

        // Without arguments, no preview is loaded and the image view stays empty.
        if(getArguments() != null) {
            // A bundle without this key yields null here.
            String imgLink = getArguments().getString(PIC_URL_KEY);

            // The picture is sized to 240 by 408 pixels. optionalCenterCrop crops it to fill only
            // when the loaded resource supports that transform, instead of failing.
            GlideApp.with(this)
                .load(imgLink)
                    .override(240, 408)
                .optionalCenterCrop()
                .into(binding.previewImage);
        }

        binding.setDialog(this);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, hence it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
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

    public void setListener(LimitDownloadListener listener) {
        this.listener = listener;
    }

    public void confirmDownload() {
        // With no listener set, this does nothing, and dismiss() is skipped too.
        if(listener != null) {
            dismiss();
            listener.onConfirmed();
        }
    }

    /**
     * Leaves the dialog open: the listener receives it and must dismiss it itself. With no
     * listener, nothing happens.
     */
    public void requestDismiss() {
        if(listener != null) {
            listener.onDismissed(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // The dialog may be null here, so it is checked before the window is stretched to MATCH_PARENT
        // both ways.
        if(dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    public interface LimitDownloadListener {
        void onDismissed(DialogFragment dialog);
        void onConfirmed();
    }
}
