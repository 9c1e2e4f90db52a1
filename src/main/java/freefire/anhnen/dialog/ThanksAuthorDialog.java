/*
 * Shows one shared, untitled dialog with a star image and two buttons, and reports which button
 * was pressed. getInstance hands out the single stored object until onDestroy clears it, so
 * callers share its listener field. Both buttons go to onClick, which splits on the view id.
 * btn_no closes the dialog and calls onClose. Any other id calls onConfirm with the dialog and
 * leaves it open for the listener to close.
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

import com.bumptech.glide.load.DecodeFormat;

import freefire.anhnen.GlideApp;
import freefire.anhnen.R;
import freefire.anhnen.binding.ThanksAuthorBinding;

public class ThanksAuthorDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Kept across getInstance calls and reset to null in onDestroy.
     */
    private static ThanksAuthorDialog instance;

    private ThanksAuthorBinding binding;
    private ThanksAuthorListener listener;

    /**
     * The static field keeps one dialog until it is destroyed. Each setListener call replaces the
     * previous caller's listener.
     */
    public static ThanksAuthorDialog getInstance() {
        if(instance == null) {
            instance = new ThanksAuthorDialog();
        }
        return  instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back press or an outside touch closes the dialog without either callback.
        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_thanks_author, container, true);

        // Window features must be requested before the dialog's content view is set, hence this
        // sits in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The star image is decoded with 32-bit ARGB colour. With no override, its size follows
        // the target view.
        GlideApp.with(this)
                .asDrawable()
                    .load(R.drawable.star_to_me)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                .into(binding.starImage);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both buttons share onClick, so the view id is the only thing that tells them apart.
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
        // The add is committed allowing state loss, and an IllegalStateException is ignored, so
        // show can silently fail to display.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }catch(IllegalStateException ignore) {
        }
    }

    public void setListener(ThanksAuthorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only btn_no calls dismiss(). Other ids count as a confirm and leave the dialog to the
        // listener.
        if(v.getId() == R.id.btn_no) {
            dismiss();
            // The listener is told only after dismiss() has been requested.
            if(listener != null) {
                listener.onClose();
            }
        } else {
            if(listener != null) {
                listener.onConfirm(this);
            }
        }
    }

    public interface ThanksAuthorListener {
        void onClose();
        void onConfirm(DialogFragment dialog);
    }
}
