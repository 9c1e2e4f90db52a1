/*
 * Binds a single image view to a Photo; callers inflate the photo_detail_item layout through
 * either inflate overload and then call setPhoto.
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

public abstract class PhotoDetailItemBinding extends ViewDataBinding {
  public final ImageView image;

  /**
   * Protected so a concrete subclass can read it; this class only declares it.
   */
  protected Photo photo;

  protected PhotoDetailItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setPhoto(Photo photo);

  public static PhotoDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, so both overloads yield the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static PhotoDetailItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.photo_detail_item, root, attachToRoot, component);
  }
}
