/*
 * Drives the scene tab's included retry view from the presenter. executeBindings reads
 * presenter.needsLogin, registers it as observable 0, shows the retry view only while it is true,
 * and then passes the presenter down to the included binding. setPresenter, a needsLogin change
 * and invalidateAll each set a dirty bit and request a rebind, and executeBindings takes and
 * clears all the bits under the lock before it reads anything. Pending work and invalidation also
 * cover the included binding, so it rebinds together with this one.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.R;
import freefire.anhnen.main_video.SceneListViewModel;

/**
 * Shows the included retry view (frag_load_video_error) while presenter.needsLogin is set and
 * hands the presenter on to it.
 */
public class FragmentMainSceneBinding extends SceneListFragmentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // The retry view is included right under the root and fills slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"frag_load_video_error"}, new int[] {1}, new int[] {R.layout.frag_load_video_error});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_container, 2);
    sViewsWithIds.put(R.id.loading_view, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
  }

  /**
   * Binding of the included retry view, from slot 1. setContainedBinding links it to this binding
   * as its parent.
   */
  private final FragLoadVideoErrorBinding loadError;

  public FragmentMainSceneBinding(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }

  private FragmentMainSceneBinding(DataBindingComponent component, View view, Object[] bindings) {
    // One local observable field, index 0, holds presenter.needsLogin.
    super(component, view, 1
        , (LinearLayout) bindings[2]
        , (ProgressBar) bindings[3]
        , (RecyclerView) bindings[4]
        );
    this.loadError = (FragLoadVideoErrorBinding) bindings[1];
    setContainedBinding(this.loadError);
    view.setTag(null);
    setRootTag(view);
    // Replaces the initial all-ones flags with bit 0x4 and schedules the first bind, which sets
    // the retry view's starting visibility.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if this binding has dirty bits or the included binding has its own.
    return loadError.hasPendingBindings();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the bit instead of ORing it in. 0x4 alone passes both masks in executeBindings
      // (0x4 & 0x7 and 0x4 & 0x6 are both non-zero), so a full invalidate redoes the visibility
      // and the presenter hand-off.
      mDirtyFlags = 0x4L;
    }
    loadError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void setPresenter(SceneListViewModel presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Bit 0x2 passes both masks, 0x7 and 0x6. A new presenter therefore re-registers its
      // needsLogin and also reaches the included view.
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a change reported for local field 0 with field id 0 sets the needsLogin bit and returns
    // true to request a rebind. Every other change is ignored.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, so a change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SceneListViewModel presenter = mPresenter;
    // Example: a needsLogin change alone gives 0x1, which passes 0x7 but not 0x6. The visibility
    // updates without handing the presenter down again.
    if ((dirtyFlags & 0x7L) != 0) {
      ObservableBoolean needsLogin = presenter != null ? presenter.needsLogin : null;
      // Registering replaces whatever slot 0 watched before, so after a presenter swap only the
      // new needsLogin is observed. Passing null stops watching.
      updateRegistration(0, needsLogin);
      // A null presenter or a null needsLogin hides the retry view with GONE, so it takes no
      // space.
      loadError.getRoot().setVisibility(needsLogin != null && needsLogin.get() ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      loadError.setPresenter(presenter);
    }
    // Runs the included binding's pending work in the same pass, after its presenter has been set.
    executeBindingsOn(loadError);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): presenter.needsLogin
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
      flag mapping end*/
}
