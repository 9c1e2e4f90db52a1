/*
 * Concrete binding for the placeholder layout. It has no variables or child views to update, so
 * once the root is tagged every rebinding method is empty.
 */
package freefire.anhnen.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * empty_view binds nothing: only its root is kept.
 */
public class EmptyViewBinding extends StringItemBinding {
  public EmptyViewBinding(DataBindingComponent component, View view) {
    super(component, view, 0);
    // Clears the layout tag the root was inflated with. setRootTag then ties the root view to this
    // binding.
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
