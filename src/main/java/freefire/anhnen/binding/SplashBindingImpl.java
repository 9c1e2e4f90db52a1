/*
 * Shows either a pro icon or a pro layout on the splash screen, depending on the activity's
 * observable isPro flag. setActivity and changes to that ObservableBoolean both set dirty bits and
 * lead to executeBindings. That pass reads activity.isPro and registers it as observed field 0, so
 * its later changes call back into onFieldChange. It then sets the two visibilities.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.SplashActivity;

public class SplashBindingImpl extends SplashBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.im_splash, 3);
    sViewsWithIds.put(R.id.title_pro, 4);
  }

  // views
  private final LinearLayout proLayout;
  private final RelativeLayout rootLayout;


  public SplashBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }

  private SplashBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // A local field count of 1 reserves the single observable slot that updateRegistration(0, ...)
    // uses below.
    super(component, view, 1
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (TextView) bindings[4]
        );
    this.proIcon.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    // The pro layout has no id in the table, so it is found by tag at slot 2 and kept only in this
    // class.
    this.proLayout = (LinearLayout) bindings[2];
    proLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
          return mDirtyFlags != 0;
        }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the initial-bind bit; because executeBindings tests the mask 0x7, this recomputes
        // both visibilities.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the isPro field registered in executeBindings.
        return onIsProChanged((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onIsProChanged(ObservableBoolean isPro, int fieldId) {
    // Only field id 0 counts as a change here. Returning true reports that the binding needs
    // another pass.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
        }
      return true;
    }
    return false;
  }

  @Override
  public void setActivity(SplashActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    ObservableBoolean isProActivityIsProField = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SplashActivity activity = mActivity;
    int proIconVisibility = 0;
    int proLayoutVisibility;

    if ((dirtyFlags & 0x7L) != 0) {

        if (activity != null) {
          // read activity.isPro
          isProActivityIsProField = activity.isPro;
        }
        // Runs on every pass with the current field, even when it is null, so slot 0 follows
        // whichever ObservableBoolean the activity holds now.
        updateRegistration(0, isProActivityIsProField);

        boolean isProActivityIsProGet;
        if (isProActivityIsProField != null) {
          // read activity.isPro.get()
          isProActivityIsProGet = isProActivityIsProField.get();
        } else {
          // No activity or no field counts as not pro, so the pro layout shows and the icon hides.
          isProActivityIsProGet = false;
        }

        if ((dirtyFlags & 0x7L) != 0) {
          if (isProActivityIsProGet) {
                  dirtyFlags |= 0x10L;
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x8L;
                  dirtyFlags |= 0x20L;
          }
        }

        // pro users see the icon, others see the pro layout
        proLayoutVisibility = (isProActivityIsProGet) ? (View.GONE) : (View.VISIBLE);
        // proIconVisibility starts at 0, which is View.VISIBLE, so a pro user leaves the icon
        // visible. For example, isPro false gives icon GONE and layout VISIBLE.
        if (!isProActivityIsProGet) {
          proIconVisibility = View.GONE;
        }
    } else {
      // Reached only when no bit of 0x7 was set, and then the visibility block below is skipped
      // too.
      proLayoutVisibility = 0;
    }

      if ((dirtyFlags & 0x7L) != 0) {
        this.proIcon.setVisibility(proIconVisibility);
        this.proLayout.setVisibility(proLayoutVisibility);
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): isPro
        flag 1 (0x2L): activity
        flag 2 (0x4L): null
      flag mapping end*/
}
