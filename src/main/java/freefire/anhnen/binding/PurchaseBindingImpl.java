/*
 * Binds the purchase layout with no variables or listeners. The constructor finds all six child
 * views by resource id and passes them up, and the binding pass only clears dirty flags. Callers
 * get typed access to the views, and this class sets no view state.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;

public class PurchaseBindingImpl extends PurchaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // All six children come from ids; slot 0 holds the root.
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.btn_back, 2);
    sViewsWithIds.put(R.id.img_pro, 3);
    sViewsWithIds.put(R.id.tv_dolar, 4);
    sViewsWithIds.put(R.id.btn_buy, 5);
    sViewsWithIds.put(R.id.tv_price, 6);
  }

  // views
  private final LinearLayout rootLayout;


  public PurchaseBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
  }

  private PurchaseBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slots feed the constructor out of order; for example, slot 5 (R.id.btn_buy) becomes
    // buyButton and slot 1 (R.id.title) becomes titleLayout.
    super(component, view, 0
      , (ImageView) bindings[2]
      , (LinearLayout) bindings[5]
      , (ImageView) bindings[3]
      , (LinearLayout) bindings[1]
      , (TextView) bindings[4]
      , (TextView) bindings[6]
      );
    this.rootLayout = (LinearLayout) bindings[0];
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
        // With no variables, 0x1 is the only flag, so it plays the role that 0x2 plays in the
        // other bindings here.
        mDirtyFlags = 0x1L;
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
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Nothing to apply, so the pass ends after clearing the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
      flag mapping end*/
}
