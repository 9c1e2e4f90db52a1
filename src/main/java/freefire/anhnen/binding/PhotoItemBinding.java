/*
 * Binds one gallery photo tile, with a main image and a badge image, to its Photo and to the
 * gallery view holder that handles taps. Callers inflate the photo_item layout through either
 * overload and then set both variables.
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
import freefire.anhnen.gallery.PhotoAdapter.PhotoViewHolder;

public abstract class PhotoItemBinding extends ViewDataBinding {
  public final ImageView imageBadge;

  public final ImageView imageMain;

  /**
   * This is the gallery view holder, a different type from the choose-image holder that shares its
   * simple name.
   */
  protected PhotoViewHolder photoHandler;

  protected Photo photo;

  protected PhotoItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageMain, ImageView imageBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageMain = imageMain;
    this.imageBadge = imageBadge;
  }

  public abstract void setPhotoHandler(PhotoViewHolder photoHandler);

  public abstract void setPhoto(Photo photo);

  public static PhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PhotoItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.photo_item, root, attachToRoot, component);
  }
}
