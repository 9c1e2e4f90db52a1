/*
 * Holds typed references to the views of a preview layout, plus a presenter slot set through
 * setPreDetail. The views are a photo, a title, a close button, three image and card pairs, two
 * linear layouts and two texts. Every view field is final and assigned once by the constructor.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.detail_pre.DetailPrePresenter;

public abstract class DetailPreItemBinding extends ViewDataBinding {
  public final Button buttonClose;

  public final ImageView imageFirst;

  public final ImageView imagePhoto;

  public final ImageView imageSecond;

  public final ImageView imageThird;

  public final CardView cardFirst;

  public final CardView cardSecond;

  public final CardView cardThird;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final TextView textFirst;

  public final TextView textSecond;

  public final TextView titleText;

  /**
   * Protected so a concrete subclass can read it during binding; this class only declares it and
   * never reads or writes it.
   */
  protected DetailPrePresenter preDetailData;

  /**
   * The parameters come photo and title first, then the close button, images, cards, layouts and
   * texts, which differs from the field order, so a subclass must pass the views in this order.
   */
  protected DetailPreItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView imagePhoto, TextView title, Button buttonClose, ImageView imageFirst,
      ImageView imageSecond, ImageView imageThird, CardView cardFirst, CardView cardSecond,
      CardView cardThird, LinearLayout layoutFirst, LinearLayout layoutSecond,
      TextView textViewFirst, TextView textViewSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePhoto = imagePhoto;
    this.titleText = title;
    this.buttonClose = buttonClose;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    // The textViewFirst and textViewSecond parameters land in the fields named textFirst and
    // textSecond.
    this.textFirst = textViewFirst;
    this.textSecond = textViewSecond;
  }

  public abstract void setPreDetail(DetailPrePresenter preDetailData);
}
