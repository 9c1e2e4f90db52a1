/*
 * Abstract holder for a purchase layout with the same six views as ProBinding: back and buy
 * controls, product image, title layout, and dollar and price texts. Unlike ProBinding, it has no
 * bound variable. Subclasses find the views and pass them to the constructor in its parameter
 * order.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PurchaseBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final LinearLayout buyButton;

  public final ImageView proImage;

  public final LinearLayout titleLayout;

  public final TextView dollarText;

  public final TextView priceText;

  protected PurchaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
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
}
