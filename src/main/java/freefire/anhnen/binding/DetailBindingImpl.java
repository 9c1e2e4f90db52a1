/*
 * Concrete binding for the detail layout. The constructor finds the views, wraps this binding in a
 * tap listener and marks everything dirty, so the next executeBindings attaches that listener to
 * the open button once. A tap later calls back into onItemTap, which forwards to whatever
 * presenter setDetailPresenter stored at that moment. Dirty bits are read and written under the
 * instance lock, so a setter and a binding pass running together do not lose each other's updates.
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
import freefire.anhnen.detail.DetailPresenter;

public class DetailBindingImpl extends DetailBinding implements PositionTapListener.ItemTapHandler  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views reached by resource id rather than by layout tag; each id names its slot in the
        // array mapBindings returns. For example, R.id.title fills slot 3, which becomes
        // titleText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_internet, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.suggest, 4);
    }

    // views
    private final LinearLayout rootLayout;
    // listeners
    private final OnSingleClickListener retryListener;


    public DetailBindingImpl(DataBindingComponent component, View view) {
        // Five slots: 0 is the root, 1 is the tagged button, and 2 to 4 come from sViewsWithIds.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private DetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (Button) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Clears the layout tag the button was located by.
        this.btnOpen.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Handler id 1 is the only one in this class, so onItemTap never needs to dispatch on it.
        retryListener = new PositionTapListener(this, 1);
        // Overwrites the all-ones initial flags with only bit 0x2, so the first pass sets up the
        // click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setDetailPresenter(DetailPresenter DetailPresenter) {
        this.mDetailPresenter = DetailPresenter;
        synchronized (this) {
            // Bit 0x1 is recorded, but executeBindings acts only on bit 0x2. A new presenter
            // therefore changes no view and takes effect at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen in one locked step, so flags set after this point survive
            // for the next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        DetailPresenter detailPresenter = mDetailPresenter;
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs on the first pass and after any invalidateAll, not when the presenter changes.
            ViewUtils.setSafeClickListener(this.btnOpen, this.retryListener);
        }
    }

    // callback impls
    @Override
    public final void onItemTap(int position, View view) {
        // detailPresenter
        DetailPresenter detailPresenter = mDetailPresenter;
        // detailPresenter != null
        boolean detailPresenterJavaLangObjectNull = false;


        // A tap that arrives before a presenter is set, or after it is set to null, does nothing;
        // the position argument is not read.
        detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
        if (detailPresenterJavaLangObjectNull) {


            detailPresenter.notifyViewDone();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailPresenter
        flag 1 (0x2L): null
      flag mapping end*/
}
