/*
 * Abstract holder for the star image and the two buttons of the thanks dialog layout, all set once
 * by the constructor. DialogThanksAuthorBinding fills them, passing btn_rate as firstButton and
 * btn_no as secondButton.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for ThanksAuthorDialog, which wires its two buttons itself.
 */
public abstract class ThanksAuthorBinding extends ViewDataBinding {
  public final ImageView starImage;

  public final Button firstButton;

  public final Button secondButton;

  protected ThanksAuthorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView starImage, Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.starImage = starImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
