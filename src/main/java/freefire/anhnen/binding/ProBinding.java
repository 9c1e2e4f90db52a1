/*
 * Abstract holder for the purchase screen layout: back and buy controls, the product image, a
 * title layout, and dollar and price texts. A subclass passes each view in through the
 * constructor. It stores the presenter given to setPurchaseHandler in mPurchaseHandler and reads
 * it when the back or buy control is used.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.purchase.PurTestPresenter;

public abstract class ProBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final LinearLayout buyButton;

  public final ImageView proImage;

  public final LinearLayout titleLayout;

  public final TextView dollarText;

  public final TextView priceText;

  protected PurTestPresenter mPurchaseHandler;

  protected ProBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout buyButton, ImageView proImage, LinearLayout titleLayout,
      TextView dollarText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.proImage = proImage;
    this.titleLayout = titleLayout;
    this.dollarText = dollarText;
    this.priceText = priceText;
  }

  public abstract void setPurchaseHandler(PurTestPresenter presenter);
}
