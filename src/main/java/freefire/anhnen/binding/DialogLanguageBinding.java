/*
 * Wires the language dialog's four language rows to the LanguageDialog set on it. No data is
 * bound, so every lifecycle override does nothing. Each row gets its own click listener at
 * construction, and a tap reaches the dialog together with the tapped view.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import freefire.anhnen.R;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.dialog.LanguageDialog;

public class DialogLanguageBinding extends LanguageBinding implements PositionTapListener.ItemTapHandler {
  /**
   * The rows are found by id into slots 1 to 4, matching the constructor's loop and the order
   * passed to the parent.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.lang_en, 1);
    sViewsWithIds.put(R.id.lang_vi, 2);
    sViewsWithIds.put(R.id.lang_pt, 3);
    sViewsWithIds.put(R.id.lang_id, 4);
  }

  public DialogLanguageBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 5, null, sViewsWithIds));
  }

  private DialogLanguageBinding(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    // The rows are found by id, not by tag, so only the root tag needs clearing.
    view.setTag(null);
    // The slot number of each row comes back as the position.
    for (int i = 1; i <= 4; i++) {
      ((View) bindings[i]).setOnClickListener(new PositionTapListener(this, i));
    }
    setRootTag(view);
  }

  @Override
  public void setDialog(LanguageDialog dialog) {
    this.mDialog = dialog;
  }

  @Override
  public final void onItemTap(int position, View view) {
    // The dialog is read at tap time. With none set, the tap does nothing.
    LanguageDialog dialog = mDialog;
    if (dialog != null) {
      // The position is ignored; the dialog tells the languages apart by the view it receives.
      dialog.onLanguageClicked(view);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since nothing is bound and setDialog schedules no rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted by id; the dialog is set only through setDialog.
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
