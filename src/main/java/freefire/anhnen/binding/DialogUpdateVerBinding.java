/*
 * Binds the update dialog layout to UpdateVersionBinding. mapBindings finds the two buttons by id
 * and puts them in slots 1 and 2, and the private constructor passes them on in that order. No
 * data is bound, so the rebinding methods do nothing and never report pending work.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import freefire.anhnen.R;

public class DialogUpdateVerBinding extends UpdateVersionBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_update, 1);
    sViewsWithIds.put(R.id.btn_later, 2);
  }

  public DialogUpdateVerBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 3, null, sViewsWithIds));
  }

  private DialogUpdateVerBinding(DataBindingComponent component, View view, Object[] bindings) {
    // Slot order sets the roles: btn_update becomes firstButton and btn_later becomes
    // secondButton.
    super(component, view, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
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
