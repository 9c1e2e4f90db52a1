/*
 * Binds one scene thumbnail image to the scene view holder that handles its taps; callers inflate
 * scene_item through either overload and then call setScene.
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
import freefire.anhnen.main_video.SceneAdapter.SceneViewHolder;

public abstract class SceneItemBinding extends ViewDataBinding {
  public final ImageView image;

  /**
   * Set only through setScene; the concrete binding reads it when the image is tapped.
   */
  protected SceneViewHolder sceneHandler;

  protected SceneItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setScene(SceneViewHolder sceneHandler);

  public static SceneItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SceneItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.scene_item, root, attachToRoot, component);
  }
}
