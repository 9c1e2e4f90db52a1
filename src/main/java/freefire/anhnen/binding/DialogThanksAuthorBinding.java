/*
 * Binds the thanks dialog layout to ThanksAuthorBinding. mapBindings walks the inflated view and
 * fills an array slot for each id in sViewsWithIds, and the private constructor passes slots 1 to
 * 3 on as the star image and the two buttons. No data is bound, so the rebinding methods do
 * nothing and never report pending work.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import freefire.anhnen.R;

public class DialogThanksAuthorBinding extends ThanksAuthorBinding {
  /**
   * Maps each view id to its slot in the 4-slot array that mapBindings returns. The ids fill slots
   * 1 to 3.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_star, 1);
    sViewsWithIds.put(R.id.btn_rate, 2);
    sViewsWithIds.put(R.id.btn_no, 3);
  }

  public DialogThanksAuthorBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 4, null, sViewsWithIds));
  }

  private DialogThanksAuthorBinding(DataBindingComponent component, View view, Object[] bindings) {
    // The cast order decides the button roles: btn_rate becomes firstButton and btn_no becomes
    // secondButton.
    super(component, view, 0
        , (ImageView) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        );
    view.setTag(null);
    setRootTag(view);
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
