/*
 * Binds the pro image layout so that tapping its button asks the DetailPresenter to open the
 * purchase screen. The constructor maps the views, keeps the button privately rather than in the
 * superclass, and creates a tap listener that points back at this binding. The first binding pass
 * attaches that listener. The presenter is read only at tap time, so setting it later needs no
 * rebinding of views.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.detail.DetailPresenter;

public class ProImageBindingImpl extends ProImageBinding implements PositionTapListener.ItemTapHandler  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two images come from ids; the root at slot 0 and the button at slot 1 are found
        // by tag.
        sViewsWithIds.put(R.id.img_pro, 2);
        sViewsWithIds.put(R.id.need_pro, 3);
    }

    // views
    private final RelativeLayout rootLayout;
    private final Button buyButton;
    // listeners
    private final OnSingleClickListener buyListener;


    public ProImageBindingImpl(DataBindingComponent component, View view) {
        // Four slots in all, matching indices 0 to 3 read in the private constructor.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    private ProImageBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        // ProImageBinding has no public field for the button, so this class keeps its own
        // reference for attaching the listener.
        this.buyButton = (Button) bindings[1];
        this.buyButton.setTag(null);
        setRootTag(view);
        buyListener = new PositionTapListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones initial value with the static flag 0x2, so the first pass
            // attaches the listener.
            mDirtyFlags = 0x2L;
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
        }
        return false;
    }

    @Override
    public void setDetailPresenter(DetailPresenter DetailPresenter) {
        this.mDetailPresenter = DetailPresenter;
        synchronized (this) {
            // Bit 0x1 is recorded, but no branch in executeBindings tests it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are cleared under the lock before anything is applied, so a setter racing with
            // this pass leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        DetailPresenter detailPresenter = mDetailPresenter;
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only when bit 0x2 was set, which means the first pass or one after
            // invalidateAll.
            ViewUtils.setSafeClickListener(this.buyButton, this.buyListener);
        }
    }

    // callback impls
    @Override
    public final void onItemTap(int position, View view) {
        // detailPresenter
        DetailPresenter detailPresenter = mDetailPresenter;
        // detailPresenter != null
        boolean detailPresenterJavaLangObjectNull = false;


        // A tap before setDetailPresenter, or after it was given null, is dropped.
        detailPresenterJavaLangObjectNull = (detailPresenter) != (null);
        if (detailPresenterJavaLangObjectNull) {


            detailPresenter.openPurchaseScreen();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailPresenter
        flag 1 (0x2L): null
      flag mapping end*/
}
