/*
 * Binds the purchase layout to a PurTestPresenter through two click paths. The back image gets a
 * plain click listener, and the buy layout gets a listener installed through
 * ViewUtils.setSafeClickListener. Both listeners are created in the constructor with this binding
 * as their handler and attached on the first binding pass. A back click arrives in onItemClick and
 * a buy tap in onItemTap; each forwards to the presenter held at that moment, or does nothing if
 * none is set.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionClickListener;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.purchase.PurTestPresenter;

public class ProBindingImpl extends ProBinding implements PositionClickListener.ItemClickHandler, PositionTapListener.ItemTapHandler  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 6 come from these ids; slots 1 and 2, the two buttons, are found by layout
        // tag.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.img_pro, 4);
        sViewsWithIds.put(R.id.tv_dolar, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
    }

    // views
    private final LinearLayout rootLayout;
    // listeners
    private final View.OnClickListener backListener;
    private final OnSingleClickListener buyListener;


    public ProBindingImpl(DataBindingComponent component, View view) {
        // Seven slots: the root at 0, the two tagged buttons at 1 and 2, and the id-mapped views
        // at 3 to 6.
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private ProBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // Clears the layout tags these two views were located by.
        this.backButton.setTag(null);
        this.buyButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        // Each handler interface has only one listener here, so ids 1 and 2 are not needed to tell
        // callbacks apart.
        backListener = new PositionClickListener(this, 1);
        buyListener = new PositionTapListener(this, 2);
        // Leaves only bit 0x2 set, so the first pass attaches both listeners.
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
    public void setPurchaseHandler(PurTestPresenter PurchaseHandler) {
        this.mPurchaseHandler = PurchaseHandler;
        synchronized (this) {
            // Bit 0x1 alone triggers no view update in executeBindings; the presenter is read at
            // click time instead.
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
            mDirtyFlags = 0;
        }
        PurTestPresenter purchaseHandler = mPurchaseHandler;
        // True on the first pass and after invalidateAll; a later setPurchaseHandler does not
        // reattach the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            // The back image gets a plain listener while the buy layout goes through ViewUtils, so
            // only the buy path passes through that helper.
            this.backButton.setOnClickListener(this.backListener);
            ViewUtils.setSafeClickListener(this.buyButton, this.buyListener);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int position, View view) {
        // purchaseHandler
        PurTestPresenter purchaseHandler = mPurchaseHandler;
        // purchaseHandler != null
        boolean purchaseHandlerJavaLangObjectNull = false;


        // A back click with no presenter set is ignored; the position argument is not read.
        purchaseHandlerJavaLangObjectNull = (purchaseHandler) != (null);
        if (purchaseHandlerJavaLangObjectNull) {


            purchaseHandler.requestClose();
        }
    }
    @Override
    public final void onItemTap(int position, View view) {
        // purchaseHandler
        PurTestPresenter purchaseHandler = mPurchaseHandler;
        // purchaseHandler != null
        boolean purchaseHandlerJavaLangObjectNull = false;


        // A buy tap with no presenter set is ignored.
        purchaseHandlerJavaLangObjectNull = (purchaseHandler) != (null);
        if (purchaseHandlerJavaLangObjectNull) {


            purchaseHandler.requestPurchase();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchaseHandler
        flag 1 (0x2L): null
      flag mapping end*/
}
