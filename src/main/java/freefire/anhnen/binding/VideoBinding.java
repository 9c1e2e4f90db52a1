/*
 * Abstract holder for the video screen: a root LinearLayout container, a RecyclerView of
 * suggestions, a YouTubePlayerView and a title text. The constructor takes the title first, unlike
 * the field order, so subclasses must pass views in parameter order. setVideoPresenter supplies
 * the ScenePlayerViewModel kept in mVideoPresenter.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import freefire.anhnen.main_video.ScenePlayerViewModel;

public abstract class VideoBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RecyclerView suggestList;

  public final YouTubePlayerView videoCurrent;

  public final TextView videoTitle;

  protected ScenePlayerViewModel mVideoPresenter;

  protected VideoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView videoTitle, LinearLayout container, RecyclerView suggestList,
      YouTubePlayerView videoCurrent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.suggestList = suggestList;
    this.videoCurrent = videoCurrent;
    this.videoTitle = videoTitle;
  }

  public abstract void setVideoPresenter(ScenePlayerViewModel presenter);
}
