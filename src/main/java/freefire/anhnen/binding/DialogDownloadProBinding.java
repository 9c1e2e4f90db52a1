/*
 * Wires the download-pro dialog's two buttons to the DownloadProDialog set on it and binds nothing
 * else. The constructor attaches both click listeners itself, so no binding pass is ever needed
 * and the lifecycle overrides are empty. setDialog may be called at any time before the first tap.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import freefire.anhnen.R;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.dialog.DownloadProDialog;

public class DialogDownloadProBinding extends DownloadProBinding implements PositionTapListener.ItemTapHandler {
  /**
   * Only the logo is found by id; the two buttons are found by binding tag in slots 1 and 2.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_logo, 3);
  }

  public DialogDownloadProBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 4, null, sViewsWithIds));
  }

  private DialogDownloadProBinding(DataBindingComponent component, View view, Object[] bindings) {
    // No observable slots, because nothing here is watched for changes.
    super(component, view, 0
        , (ImageView) bindings[3]
        );
    view.setTag(null);
    // The slot number of each button (found by binding tag) comes back as the position.
    for (int i = 1; i <= 2; i++) {
      ((View) bindings[i]).setTag(null);
      ((View) bindings[i]).setOnClickListener(new PositionTapListener(this, i));
    }
    setRootTag(view);
  }

  @Override
  public void setDialog(DownloadProDialog dialog) {
    this.mDialog = dialog;
  }

  @Override
  public final void onItemTap(int position, View view) {
    // The dialog is read at tap time. With none set, the tap does nothing.
    DownloadProDialog dialog = mDialog;
    if (dialog != null) {
      // Slot 1 confirms; slot 2, like any other value, cancels.
      if (position == 1) {
        dialog.confirm();
      } else {
        dialog.cancel();
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false, since setDialog schedules no rebind and there is nothing to bind.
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
