/*
 * Abstract holder for the pro image layout, exposing its two image views. It also has a protected
 * presenter field that subclasses fill through setDetailPresenter and read when the layout's
 * button is tapped.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.detail.DetailPresenter;

public abstract class ProImageBinding extends ViewDataBinding {
  public final ImageView imgPro;

  public final ImageView needPro;

  protected DetailPresenter mDetailPresenter;

  protected ProImageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPro, ImageView needPro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPro = imgPro;
    this.needPro = needPro;
  }

  public abstract void setDetailPresenter(DetailPresenter presenter);
}
