/*
 * Binds the help layout to a HelpActivity by finding its views, attaching two tap callbacks and
 * forwarding each tap to the activity that is current when the tap happens. No observables are
 * registered, so executeBindings only re-attaches the callbacks on a full invalidation.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.detail_pre.HelpActivity;

/**
 * Help dialog binding with no observables. Only two tap targets are wired: icon to closeHelp and
 * confirmButton to rateApp.
 */
public class HelpBinding extends HelpBaseBinding implements PositionTapListener.ItemTapHandler  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title and content_reason are located by id and land at indices 3 and 4 of the five-slot
     * array from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.content_reason, 4);
    }
    // views
    private final LinearLayout rootLayout;
    private final Button confirmButton;
    // listeners
    private final OnSingleClickListener mCallback1;
    private final OnSingleClickListener mCallback2;

    private long mDirtyFlags = -1L;
    public HelpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; contentReason and titleLayout come from the id-mapped entries 4
        // and 3.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[3]
        );
        this.icon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton = (Button) bindings[2];
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionTapListener(this, 1);
        mCallback2 = new PositionTapListener(this, 2);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the one executeBindings checks before attaching the callbacks; bit 0x1
            // comes only from setActivity.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is ever registered with updateRegistration here, so there is no slot to dispatch
        // and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setActivity(HelpActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Setting 0x1 schedules a pass, but executeBindings acts only on 0x2, so a new
            // activity changes no view; taps still reach it because onItemTap reads mActivity when
            // called.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void onItemTap(int identifier, View view) {
        // activity
        HelpActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        // A tap before setActivity, or after the activity is set to null, does nothing.
        if (activityJavaLangObjectNull) {

            switch(identifier) {
                case 1: {

                    activity.closeHelp();
                    break;
                }
                case 2: {

                    activity.rateApp();
                    break;
                }
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a bit set during the pass schedules a
            // fresh pass instead of being dropped.
            mDirtyFlags = 0;
        }
        // activity
        HelpActivity activity = mActivity;

        if ((dirtyFlags & 0x2L) != 0) {
            ViewUtils.setSafeClickListener(this.icon, this.mCallback1);
            ViewUtils.setSafeClickListener(this.confirmButton, this.mCallback2);
        }
    }
}
