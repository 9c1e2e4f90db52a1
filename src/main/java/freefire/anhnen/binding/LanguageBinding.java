/*
 * Abstract holder for the four language text views of the language dialog layout, each set once by
 * the constructor. It also holds the LanguageDialog that a concrete subclass receives through
 * setDialog.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.dialog.LanguageDialog;

/**
 * Base binding for LanguageDialog: one row per language, each handed to onLanguageClicked.
 */
public abstract class LanguageBinding extends ViewDataBinding {
  /**
   * The view fields are public and final, and their order matches the constructor parameters.
   */
  public final TextView langEn;

  public final TextView langVi;

  public final TextView langPt;

  public final TextView langId;

  /**
   * This class never assigns it, so it stays null until a subclass sets it.
   */
  protected LanguageDialog mDialog;

  protected LanguageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView langEn, TextView langVi, TextView langPt, TextView langId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.langEn = langEn;
    this.langVi = langVi;
    this.langPt = langPt;
    this.langId = langId;
  }

  public abstract void setDialog(LanguageDialog dialog);
}
