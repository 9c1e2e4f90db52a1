/*
 * Shows a cancelable dialog with one action button. Any click on that button closes the dialog and
 * then calls the listener's onConfirmed if one is set. The click handler is wired in
 * onViewCreated, after onCreateView has inflated the binding.
 */
package freefire.anhnen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import freefire.anhnen.R;
import freefire.anhnen.binding.SuggestUseBinding;

public class SuggestUseDialog extends DialogFragment implements View.OnClickListener {
    private SuggestUseBinding binding;
    private SuggestUseListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Back press or an outside touch closes the dialog without calling onConfirmed.
        setCancelable(true);

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_suggest_use, container, true);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // this::onClick routes the button to this class's own onClick, the same as passing this.
        binding.actionButton.setOnClickListener(this::onClick);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss and the swallowed IllegalStateException mean show may end
            // without the dialog appearing.
            ft.commitAllowingStateLoss();
        }catch(IllegalStateException ignore) {
        }
    }

    public void setListener(SuggestUseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // dismiss() runs on every click, even when no listener is set.
        dismiss();
        if(listener != null) {
            listener.onConfirmed();
        }
    }

    public interface SuggestUseListener {
        void onConfirmed();
    }
}
