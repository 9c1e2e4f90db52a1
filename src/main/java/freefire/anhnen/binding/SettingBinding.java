/*
 * Abstract holder for the settings tab's language text view and for the SettingPresenter that a
 * concrete subclass stores through setPresenter. getPresenter reads that same field back.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.setting.SettingPresenter;

/**
 * Base binding for the settings tab: the current language text, driven by SettingPresenter.
 */
public abstract class SettingBinding extends ViewDataBinding {
  public final TextView tvLanguage;

  protected SettingPresenter mPresenter;

  protected SettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView tvLanguage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLanguage = tvLanguage;
  }

  public abstract void setPresenter(SettingPresenter presenter);

  public SettingPresenter getPresenter() {
    // Returns null until setPresenter has been called.
    return mPresenter;
  }
}
