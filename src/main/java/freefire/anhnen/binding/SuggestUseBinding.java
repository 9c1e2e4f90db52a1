/*
 * Abstract holder for the one button of the suggest-use dialog layout, set once by the
 * constructor. Unlike the other dialog bindings it keeps no dialog field and declares no
 * setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for SuggestUseDialog, which wires its button itself.
 */
public abstract class SuggestUseBinding extends ViewDataBinding {
  public final Button actionButton;

  protected SuggestUseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
