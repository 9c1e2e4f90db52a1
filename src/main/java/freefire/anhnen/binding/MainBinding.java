/*
 * Binds the main layout without any expressions: it locates the root ConstraintLayout, the pager,
 * the bottom navigation and the shadow view, and keeps no listeners or observables.
 * executeBindings only clears the dirty flags, and setViewModel only stores the presenter.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import freefire.anhnen.R;
import freefire.anhnen.WallpaperPresenter;
import freefire.anhnen.base.MainPager;

public class MainBinding extends MainBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids map the pager, bottom navigation and shadow view to indices 1 to 3 of the
        // four-slot array; the root sits at index 0.
        sViewsWithIds.put(R.id.vp_main, 1);
        sViewsWithIds.put(R.id.bottom_navigation, 2);
        sViewsWithIds.put(R.id.shadow, 3);
    }
    // views
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, because nothing in this layout observes a value.
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[2]
                , (View) bindings[3]
                , (MainPager) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Bit 0x2 only matters to hasPendingBindings; executeBindings clears it without
            // touching any view.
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(WallpaperPresenter ViewModel) {
        // No dirty bit is set and no rebind is requested, so storing a presenter changes nothing
        // on screen.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
