/*
 * Drives the detail screen from a DetailPresenter: two observable flags toggle two included
 * layouts, both includes also receive the presenter, and two taps go back to it.
 * DetailActivityBinding holds the shared view fields and detailData. This class tracks four dirty
 * bits, forwards invalidation and pending-binding queries to the includes, and runs their bindings
 * at the end of its own pass, so the whole screen updates together.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.ramotion.circlemenu.CircleMenuView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.detail.DetailPresenter;

/**
 * Binding of activity_detail_image. The pro overlay (detail_seeing_vip) shows while
 * detail.lockedState is set and the load error (detail_load_image_error) while detail.limitReached
 * is set; both includes get the presenter. The action image opens the preview, the back image
 * leaves the screen.
 */
public class ActivityDetailImageBinding extends DetailActivityBinding implements PositionTapListener.ItemTapHandler {
    /**
     * Nine slots: the root in slot 0 includes two layouts, whose bindings land in slots 7 and 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    static {
        sIncludes.setIncludes(0, new String[] {"detail_seeing_vip", "detail_load_image_error"},
                new int[] {7, 8}, new int[] {R.layout.detail_seeing_vip, R.layout.detail_load_image_error});
    }
    private final DetailBinding loadError;
    private final OnSingleClickListener previewListener;
    private final OnSingleClickListener backListener;
    // 0x1 lockedState, 0x2 limitReached, 0x4 detail, 0x8 all
    private long mDirtyFlags = -1L;

    public ActivityDetailImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, null));
    }

    private ActivityDetailImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (CircleMenuView) bindings[3]
                , (ProgressBar) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (DiscreteScrollView) bindings[5]
                , (TextView) bindings[6]
                , (ProImageBinding) bindings[7]
        );
        this.loadError = (DetailBinding) bindings[8];
        // Links the include to this binding, so the include's rebind requests are routed through
        // this one.
        setContainedBinding(this.loadError);
        setRootTag(root);
        previewListener = new PositionTapListener(this, 1);
        backListener = new PositionTapListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // The includes are invalidated too, so a full rebind refreshes them as well.
        viewModel.invalidateAll();
        loadError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, since this binding runs theirs.
        return viewModel.hasPendingBindings() || loadError.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setDetail(DetailPresenter detail) {
        this.detailData = detail;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 and 1 exist. A nonzero field id is ignored.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // Slot 0 is lockedState and sets 0x1; slot 1 is limitReached and sets 0x2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void onItemTap(int identifier, View view) {
        DetailPresenter detail = detailData;
        if (detail != null) {
            // Identifier 1 is the action image; any other value is the back image.
            if (identifier == 1) {
                detail.openPreviewScreen();
            } else {
                detail.notifyViewDone();
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailPresenter detail = detailData;
        ObservableBoolean lockedState = detail != null ? detail.lockedState : null;
        ObservableBoolean limitReached = detail != null ? detail.limitReached : null;
        // Registration and visibility run on every pass, whichever bits are set. A null presenter
        // unregisters both slots and hides both includes.
        updateRegistration(0, lockedState);
        updateRegistration(1, limitReached);
        viewModel.getRoot().setVisibility(lockedState != null && lockedState.get() ? View.VISIBLE : View.GONE);
        loadError.getRoot().setVisibility(limitReached != null && limitReached.get() ? View.VISIBLE : View.GONE);
        // 0xc is the detail bit or the full bit. For example, when limitReached turns true only
        // 0x2 is set, so the error root turns VISIBLE but neither include is given the presenter
        // again.
        if ((dirtyFlags & 0xcL) != 0) {
            viewModel.setDetailPresenter(detail);
            loadError.setDetailPresenter(detail);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are attached only once; they read detailData at tap time.
            ViewUtils.setSafeClickListener(this.imageAction, this.previewListener);
            ViewUtils.setSafeClickListener(this.imageBack, this.backListener);
        }
        // Runs the includes' pending bindings now, after they have received the presenter, instead
        // of leaving them for their own pass.
        executeBindingsOn(viewModel);
        executeBindingsOn(loadError);
    }
}
