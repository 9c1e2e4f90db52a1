/*
 * Binds one wall item, made of a photo image, a close-button image and an overlay view, to a Photo
 * slot; callers inflate wall_item through either overload and then call setPhoto.
 */
package freefire.anhnen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.data.model.Photo;

public abstract class WallItemBinding extends ViewDataBinding {
  public final ImageView buttonClose;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  public final View disableView;

  public final ImageView imagePhoto;

  protected Photo photo;

  /**
   * The parameter order is close button, overlay, then photo; subclasses must pass the views in
   * that order.
   */
  protected WallItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView buttonClose, View disableView, ImageView imagePhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.disableView = disableView;
    this.imagePhoto = imagePhoto;
  }

  public abstract void setPhoto(Photo photo);

  public static WallItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static WallItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.wall_item, root, attachToRoot, component);
  }
}
