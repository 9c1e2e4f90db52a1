/*
 * Abstract holder for the splash layout's splash image, pro icon and pro title. It also keeps the
 * SplashActivity that setActivity stores, for a subclass to read when deciding which pro views to
 * show.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.SplashActivity;

public abstract class SplashBinding extends ViewDataBinding {
  public final ImageView imSplash;

  public final ImageView proIcon;

  public final TextView titlePro;

  protected SplashActivity mActivity;

  protected SplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imSplash, ImageView proIcon, TextView titlePro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imSplash = imSplash;
    this.proIcon = proIcon;
    this.titlePro = titlePro;
  }

  public abstract void setActivity(SplashActivity activity);
}
