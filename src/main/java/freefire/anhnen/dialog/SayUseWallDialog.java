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
import freefire.anhnen.binding.SayUseWallBinding;

/**
 * One-button notice dialog kept as a single shared instance.
 */
public class SayUseWallDialog extends DialogFragment {
    private static SayUseWallDialog instance;

    private SayUseWallBinding binding;
    private SayUseWallListener listener;

    /**
     * Returns the same object until destroyed. A later setListener replaces the earlier caller's
     * listener.
     */
    public static SayUseWallDialog getInstance() {
        if(instance == null) {
            instance = new SayUseWallDialog();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_say_use_wall, container, true);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The picture is decoded at 200 x 200 px.
        GlideApp.with(this)
            .load(R.drawable.use_wall)
                .override(200, 200)
            .into(binding.wallImage);

        binding.setDialog(this);

        // This overrides the setCancelable(true) at the start, so the value left in place is false.
        setCancelable(false);
        return binding.getRoot();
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

    public void setListener(SayUseWallListener listener) {
        this.listener = listener;
    }

    public void confirm() {
        // No dismiss() here. The listener receives the dialog and decides whether to close it.
        if(listener != null) {
            listener.onConfirmed(this);
        }
    }

    public interface SayUseWallListener {
        void onConfirmed(DialogFragment dialog);
    }
}
