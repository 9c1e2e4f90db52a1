/*
 * Turns a tap anywhere on the retry view into a retry on the scene list's view model. The root's
 * click listener is a PositionTapListener that calls onItemTap back, and onItemTap reads
 * mPresenter at that moment. FragmentMainSceneBinding, which includes this view, supplies the
 * model through setPresenter.
 */
package freefire.anhnen.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.main_video.SceneListViewModel;

/**
 * The retry view of the scene list. Its root is the retry button, which calls retryLoad.
 */
public class FragLoadVideoErrorBinding extends ViewDataBinding implements PositionTapListener.ItemTapHandler {
  /**
   * Null until setPresenter is called. Taps made while it is null do nothing.
   */
  protected SceneListViewModel mPresenter;

  public FragLoadVideoErrorBinding(DataBindingComponent component, View view) {
    super(component, view, 0);
    view.setTag(null);
    // The 1 comes back as onItemTap's position. The root is the only clickable view, so the
    // position is never checked.
    view.setOnClickListener(new PositionTapListener(this, 1));
    setRootTag(view);
  }

  public void setPresenter(SceneListViewModel presenter) {
    this.mPresenter = presenter;
  }

  @Override
  public final void onItemTap(int position, View view) {
    SceneListViewModel presenter = mPresenter;
    if (presenter != null) {
      presenter.retryLoad();
    }
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
