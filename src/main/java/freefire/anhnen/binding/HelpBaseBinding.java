/*
 * Abstract base holding the help layout's icon, reason text and title row, plus the HelpActivity
 * that subclasses use to handle taps; subclasses supply setActivity.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.detail_pre.HelpActivity;

public abstract class HelpBaseBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView contentReason;
    public final LinearLayout titleLayout;
    protected HelpActivity mActivity;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots; the three views
     * are stored as given.
     */
    protected HelpBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView icon, TextView contentReason, LinearLayout titleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.contentReason = contentReason;
        this.titleLayout = titleLayout;
    }

    public abstract void setActivity(HelpActivity activity);
}
