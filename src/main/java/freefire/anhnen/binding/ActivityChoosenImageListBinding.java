/*
 * Shows the choose screen's save button only while the presenter's hasPhotos flag is true, and
 * routes taps on back and save to the presenter. A dirty-flag word records what changed.
 * setPresenter, a hasPhotos change and invalidateAll each set a bit and request a rebind, and
 * executeBindings then consumes the bits. Click listeners are attached once and read the presenter
 * at tap time, so swapping presenters does not require reattaching them.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;

import freefire.anhnen.choose_image.ChooseImagePresenter;
import freefire.anhnen.click.listener.PositionTapListener;

/**
 * Binds ChooseImagePresenter to the choose screen: back (tap 1), save and exit (tap 2, shown while
 * presenter.hasPhotos is true).
 */
public class ActivityChoosenImageListBinding extends ViewDataBinding implements PositionTapListener.ItemTapHandler {
    /**
     * Views found by id instead of by binding tag, mapped to their slots in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
    }
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;
    private final ImageView backButton;
    private final TextView saveButton;
    protected ChooseImagePresenter mPresenter;
    private final OnSingleClickListener mCallback1;
    private final OnSingleClickListener mCallback2;
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityChoosenImageListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityChoosenImageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: hasPhotos 0.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.backButton = (ImageView) bindings[1];
        // Tags used for lookup are cleared, so getTag returns null to app code.
        this.backButton.setTag(null);
        this.saveButton = (TextView) bindings[2];
        this.saveButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.loadingView = (ProgressBar) bindings[4];
        setRootTag(root);
        // Both callbacks debounce, dropping any tap within a second of the last accepted one.
        mCallback1 = new PositionTapListener(this, 1);
        mCallback2 = new PositionTapListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits: hasPhotos 0x1, presenter 0x2, all 0x4.
        synchronized (this) {
            // This is an assignment, not an OR, because a full rebind covers every other bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so the presenter can only be set through setPresenter.
        return false;
    }

    public void setPresenter(ChooseImagePresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the hasPhotos registration. Field id 0 is the whole-value change that an
        // ObservableBoolean reports when set.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemTap(int identifier, View view) {
        ChooseImagePresenter presenter = mPresenter;
        if (presenter == null) {
            return;
        }
        if (identifier == 1) {
            presenter.navigateBack();
        } else {
            presenter.saveAndExit();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that lands during
            // binding stays pending for the next pass.
            mDirtyFlags = 0;
        }
        ChooseImagePresenter presenter = mPresenter;
        ObservableBoolean presenterHasPhotos = null;
        boolean presenterHasPhotosGet = false;

        // 0x7 covers all three bits. For example, when hasPhotos turns true, onFieldChange sets
        // 0x1, 0x1 & 0x7 is nonzero, and the button becomes VISIBLE. A null presenter or flag
        // leaves it GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            if (presenter != null) {
                presenterHasPhotos = presenter.hasPhotos;
            }
            // Moves the change listener from the old observable to the new one, or drops it when
            // the new one is null.
            updateRegistration(0, presenterHasPhotos);
            if (presenterHasPhotos != null) {
                presenterHasPhotosGet = presenterHasPhotos.get();
            }
            this.saveButton.setVisibility(presenterHasPhotosGet ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are reattached only on a full invalidation; a new presenter needs none,
            // because onItemTap reads mPresenter at tap time.
            ViewUtils.setSafeClickListener(this.backButton, mCallback1);
            ViewUtils.setSafeClickListener(this.saveButton, mCallback2);
        }
    }
}
