/*
 * Routes taps on the settings rows to SettingPresenter. The constructor gives each view in slots 1
 * to 8 a PositionTapListener carrying its slot number, and onItemTap maps that number to one
 * presenter call. Slot 9 is the language text, which is passed to SettingBinding as tvLanguage. No
 * data is bound, so the rebinding methods are empty.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import freefire.anhnen.R;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.setting.SettingPresenter;

/**
 * Rows 1 to 8 of fragment_main_setting, each tapped through to one SettingPresenter method.
 */
public class FragmentMainSettingBinding extends SettingBinding implements PositionTapListener.ItemTapHandler {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_language, 9);
  }

  public FragmentMainSettingBinding(DataBindingComponent component, View view) {
    // Uses 10 slots so that index 9 fits: slots 1 to 8 are the tappable rows and slot 9 is the
    // language text.
    this(component, view, mapBindings(component, view, 10, null, sViewsWithIds));
  }

  private FragmentMainSettingBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, (TextView) bindings[9]);
    view.setTag(null);
    // The row number comes back as the position.
    for (int row = 1; row <= 8; row++) {
      ((View) bindings[row]).setTag(null);
      ((View) bindings[row]).setOnClickListener(new PositionTapListener(this, row));
    }
    setRootTag(view);
  }

  @Override
  public void setPresenter(SettingPresenter presenter) {
    // Only stores the presenter. Nothing here fills tvLanguage from it.
    this.mPresenter = presenter;
  }

  @Override
  public final void onItemTap(int row, View view) {
    // The presenter is read at tap time. With none set, the tap does nothing.
    SettingPresenter presenter = mPresenter;
    if (presenter == null) {
      return;
    }
    // Example: a tap on the row in slot 6 calls rate(). A number outside 1 to 8 matches no case
    // and calls nothing, so adding a row needs a wider loop bound and a new case here.
    switch (row) {
      case 1: presenter.openLanguage(); break;
      case 2: presenter.openWallList(); break;
      case 3: presenter.openPrivacyPolicy(); break;
      case 4: presenter.shareToMessenger(); break;
      case 5: presenter.shareToWhatsApp(); break;
      case 6: presenter.rate(); break;
      case 7: presenter.feedback(); break;
      case 8: presenter.openPurchase(); break;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
