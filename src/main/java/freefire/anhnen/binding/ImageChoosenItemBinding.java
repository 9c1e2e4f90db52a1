/*
 * Binds one selectable photo cell, made of a button and three images, to a Photo and to the
 * choose-image view holder that handles its taps. Callers create it through inflate, which
 * resolves the concrete binding for the image_choosen_item layout, and then set the photo and the
 * holder.
 */
package freefire.anhnen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.choose_image.PhotoAdapter.PhotoViewHolder;
import freefire.anhnen.data.model.Photo;

public abstract class ImageChoosenItemBinding extends ViewDataBinding {
  public final Button button;

  public final ImageView imageFirst;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  protected Photo photo;

  /**
   * The view holder that receives the cell's selection-toggle and item-click taps.
   */
  protected PhotoViewHolder chooser;

  protected ImageChoosenItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imageFirst, ImageView imageSecond, ImageView imageThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }

  public abstract void setPhoto(Photo photo);

  public abstract void setChooseImage(PhotoViewHolder chooseImage);

  public static ImageChoosenItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ImageChoosenItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.image_choosen_item, root, attachToRoot, component);
  }
}
