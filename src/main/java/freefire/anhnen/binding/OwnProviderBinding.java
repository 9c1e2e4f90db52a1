/*
 * Abstract holder for the logo image and the message text view of the provider dialog layout, both
 * set once by the constructor. It also holds the OwnProviderDialog that a concrete subclass
 * receives through setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.dialog.OwnProviderDialog;

/**
 * Base binding for OwnProviderDialog: the logo and the message text, with the dialog set for the two buttons.
 */
public abstract class OwnProviderBinding extends ViewDataBinding {
  public final ImageView logoImage;

  public final TextView inputText;

  /**
   * This class never assigns it, so it stays null until a subclass sets it.
   */
  protected OwnProviderDialog mDialog;

  protected OwnProviderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, TextView inputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.inputText = inputText;
  }

  public abstract void setDialog(OwnProviderDialog dialog);
}
