/*
 * Binds one playlist row, a thumbnail and a title, to the playlist view holder that handles taps;
 * callers inflate scene_player_item through either overload and then call setPlayer.
 */
package freefire.anhnen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.main_video.adapter.PlaylistAdapter.SceneViewHolder;

public abstract class ScenePlayerItemBinding extends ViewDataBinding {
  public final ImageView thumbnail;

  public final TextView titleText;

  /**
   * This is the playlist adapter's view holder, a different type from the scene adapter holder
   * that shares its simple name.
   */
  protected SceneViewHolder playerHandler;

  protected ScenePlayerItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    // The title parameter is stored as titleText.
    this.titleText = title;
  }

  public abstract void setPlayer(SceneViewHolder playerHandler);

  public static ScenePlayerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ScenePlayerItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.scene_player_item, root, attachToRoot, component);
  }
}
