/*
 * Holds typed references to the detail screen's views, including a nested binding for an included
 * layout, plus a presenter slot that a concrete subclass fills through setDetail. The views are
 * fixed once in the constructor, and only the presenter changes afterwards.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ramotion.circlemenu.CircleMenuView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import freefire.anhnen.detail.DetailPresenter;

public abstract class DetailActivityBinding extends ViewDataBinding {
  public final ImageView imageAction;

  public final ImageView imageBack;

  public final CircleMenuView circleMenu;

  public final ConstraintLayout container;

  public final DiscreteScrollView scrollView;

  protected DetailPresenter detailData;

  public final ProgressBar progressBar;

  public final TextView titleText;

  public final ProImageBinding viewModel;

  /**
   * The parameters put progressBar before container, unlike the field order, so callers must pass
   * the views in this signature's order.
   */
  protected DetailActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imageAction, ImageView imageBack, CircleMenuView circleMenu,
      ProgressBar progressBar, ConstraintLayout container, DiscreteScrollView scrollView,
      TextView title, ProImageBinding viewModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAction = imageAction;
    this.imageBack = imageBack;
    this.circleMenu = circleMenu;
    this.progressBar = progressBar;
    this.container = container;
    this.scrollView = scrollView;
    this.titleText = title;
    this.viewModel = viewModel;
    // Marks the nested binding as contained by this one, so the data binding library runs its
    // pending bindings as part of this binding's rebind.
    setContainedBinding(this.viewModel);
  }

  public abstract void setDetail(DetailPresenter detailData);
}
