/*
 * Abstract holder for the scene tab's banner container, loading spinner and list, each set once by
 * the constructor, plus the SceneListViewModel the tab is driven by. FragmentMainSceneBinding is
 * the concrete class: its setPresenter stores the model in mPresenter and marks the binding dirty
 * so the views rebind.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.main_video.SceneListViewModel;

/**
 * Base binding for the scene list tab: banner container, loading view and list, driven by
 * SceneListViewModel.
 */
public abstract class SceneListFragmentBinding extends ViewDataBinding {
  public final LinearLayout bannerContainer;

  public final ProgressBar loadingView;

  public final RecyclerView recyclerView;

  /**
   * Written by the subclass's setPresenter. This class only declares it.
   */
  protected SceneListViewModel mPresenter;

  protected SceneListFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bannerContainer, ProgressBar loadingView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
  }

  public abstract void setPresenter(SceneListViewModel presenter);
}
