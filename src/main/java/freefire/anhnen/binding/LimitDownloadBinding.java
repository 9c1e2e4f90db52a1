/*
 * Abstract holder for the preview image view of the download-limit dialog layout, set once by the
 * constructor. It also holds the LimitDownloadDialog that a concrete subclass receives through
 * setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.dialog.LimitDownloadDialog;

/**
 * Base binding for LimitDownloadDialog: the preview image, with the dialog set for the two buttons.
 */
public abstract class LimitDownloadBinding extends ViewDataBinding {
  public final ImageView previewImage;

  /**
   * This class never assigns it, so it stays null until a subclass sets it.
   */
  protected LimitDownloadDialog mDialog;

  protected LimitDownloadBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView previewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.previewImage = previewImage;
  }

  public abstract void setDialog(LimitDownloadDialog dialog);
}
