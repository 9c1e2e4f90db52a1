/*
 * Binds the network error layout without any expressions. The constructor looks up every child
 * view by resource id, and the binding pass only clears the dirty flags. setActivity just stores
 * the activity reference, so no view state here depends on it.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.network_error.NetworkErrorActivity;

public class NetworkErrorBindingImpl extends NetworkErrorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Every child is found by id, so slots 1 to 7 all come from this table, and slot 0 holds the
    // root layout.
    sViewsWithIds.put(R.id.imgClose, 1);
    sViewsWithIds.put(R.id.no_internet, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.suggest, 4);
    sViewsWithIds.put(R.id.confirm, 5);
    sViewsWithIds.put(R.id.loadbar, 6);
    sViewsWithIds.put(R.id.btn_open, 7);
  }

  // views
  private final ConstraintLayout rootLayout;


  public NetworkErrorBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 8, sIncludes, sViewsWithIds));
  }

  private NetworkErrorBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
      // Slot numbers follow the table above; for example, R.id.btn_open is slot 7, which becomes
      // btnOpen. Arguments must follow the superclass constructor's parameter order, not the slot
      // order.
      super(component, view, 0
      , (Button) bindings[7]
      , (TextView) bindings[5]
      , (ImageView) bindings[1]
      , (ProgressBar) bindings[6]
      , (ImageView) bindings[2]
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          return mDirtyFlags != 0;
        }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks only the one static flag; there is nothing to bind, so the pass that follows
        // changes no view.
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
  public void setActivity(NetworkErrorActivity Activity) {
    // Sets no dirty bit and requests no rebind. Since executeBindings reads no variable, no view
    // changes when this is called.
    this.mActivity = Activity;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is the whole pass, so hasPendingBindings reports false afterwards.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
      flag mapping end*/
}
