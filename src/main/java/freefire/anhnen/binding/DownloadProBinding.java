/*
 * Abstract holder for the single image view of the download dialog layout, set once by the
 * constructor. It also holds the DownloadProDialog that a concrete binding receives through
 * setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.dialog.DownloadProDialog;

/**
 * Base binding for DownloadProDialog: the logo, with the dialog set for the two buttons.
 */
public abstract class DownloadProBinding extends ViewDataBinding {
  public final ImageView logoImage;

  /**
   * This class never assigns it, so it stays null until a subclass sets it.
   */
  protected DownloadProDialog mDialog;

  protected DownloadProBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
  }

  public abstract void setDialog(DownloadProDialog dialog);
}
