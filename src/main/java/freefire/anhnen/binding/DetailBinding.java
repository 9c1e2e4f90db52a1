/*
 * Abstract holder for the detail layout, keeping final references to its open button, close image
 * and two text views. A concrete subclass locates these views in the inflated tree and passes them
 * up through the constructor. It also implements the abstract setter that fills the presenter
 * field, and reads that field when the button is tapped.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.detail.DetailPresenter;

public abstract class DetailBinding extends ViewDataBinding {
  public final Button btnOpen;

  public final ImageView imgClose;

  public final TextView suggestText;

  public final TextView titleText;

  /**
   * Assigned only through setDetailPresenter and read by the subclass at tap time, so it may still
   * be null when a tap arrives.
   */
  protected DetailPresenter mDetailPresenter;

  protected DetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOpen, ImageView imgClose, TextView suggestText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.imgClose = imgClose;
    this.suggestText = suggestText;
    this.titleText = titleText;
  }

  public abstract void setDetailPresenter(DetailPresenter presenter);
}
