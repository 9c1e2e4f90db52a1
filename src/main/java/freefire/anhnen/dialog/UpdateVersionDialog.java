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

import freefire.anhnen.R;
import freefire.anhnen.binding.UpdateVersionBinding;

/**
 * Two-button dialog. Unlike the other dialogs, it only ever calls setCancelable(false).
 */
public class UpdateVersionDialog extends DialogFragment implements View.OnClickListener {
    private static UpdateVersionDialog instance;

    private UpdateVersionBinding binding;
    private UpdateVersionListener listener;

    /**
     * One object is kept until it is destroyed, so a newer setListener call replaces the older
     * one.
     */
    public static UpdateVersionDialog getInstance() {
        if(instance == null) {
            instance = new UpdateVersionDialog();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_update_ver, container, true);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This is the only setCancelable call in this dialog.
        setCancelable(false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.firstButton.setOnClickListener(this::onClick);
        binding.secondButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next getInstance makes a new dialog, so a closed one keeps no screen alive.
        instance = null;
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

    public void setListener(UpdateVersionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // btn_later tells the listener before dismiss(), the reverse of the order the other dialogs
        // use.
        if(v.getId() == R.id.btn_later) {
            if(listener != null) {
                listener.onLater();
            }
            dismiss();
        } else {
            // Any other button leaves the dialog open. The listener receives it and decides
            // whether to close it.
            if(listener != null) {
                listener.onDismissed(this);
            }
        }
    }

    public interface UpdateVersionListener {
        void onLater();
        void onDismissed(DialogFragment dialog);
    }
}
