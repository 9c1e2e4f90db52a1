/*
 * Abstract holder for the two buttons of the update dialog layout, set once by the constructor.
 * DialogUpdateVerBinding fills them with btn_update first and btn_later second.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for UpdateVersionDialog, which wires its two buttons itself.
 */
public abstract class UpdateVersionBinding extends ViewDataBinding {
  public final Button firstButton;

  public final Button secondButton;

  protected UpdateVersionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
