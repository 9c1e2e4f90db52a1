/*
 * Abstract holder for the network error layout, exposing final references to its open button,
 * confirm and title texts, close and no-internet images, progress bar and suggestion text. A
 * subclass supplies each view through the constructor, whose parameter order differs from the
 * field order. It also implements setActivity to store the hosting activity in mActivity.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.network_error.NetworkErrorActivity;

public abstract class NetworkErrorBinding extends ViewDataBinding {
  public final Button btnOpen;

  public final TextView confirmText;

  public final ImageView imgClose;

  public final ProgressBar loadBar;

  public final ImageView noInternetImage;

  public final TextView suggestText;

  public final TextView titleText;

  /**
   * Written only through setActivity.
   */
  protected NetworkErrorActivity mActivity;

  protected NetworkErrorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOpen, TextView confirmText, ImageView imgClose, ProgressBar loadBar,
      ImageView noInternetImage, TextView suggestText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOpen = btnOpen;
    this.confirmText = confirmText;
    this.imgClose = imgClose;
    this.loadBar = loadBar;
    this.noInternetImage = noInternetImage;
    this.suggestText = suggestText;
    this.titleText = titleText;
  }

  public abstract void setActivity(NetworkErrorActivity activity);
}
