/*
 * Abstract holder for the picture view of the wallpaper-use dialog layout, set once by the
 * constructor. It also holds the SayUseWallDialog that a concrete subclass receives through
 * setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.dialog.SayUseWallDialog;

/**
 * Base binding for SayUseWallDialog: the picture, with the dialog set for its button.
 */
public abstract class SayUseWallBinding extends ViewDataBinding {
  public final ImageView wallImage;

  /**
   * This class never assigns it, so it stays null until a subclass sets it.
   */
  protected SayUseWallDialog mDialog;

  protected SayUseWallBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView wallImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wallImage = wallImage;
  }

  public abstract void setDialog(SayUseWallDialog dialog);
}
