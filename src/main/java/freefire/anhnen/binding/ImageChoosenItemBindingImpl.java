/*
 * Connects one selectable photo cell to its Photo and its choose-image view holder. The setters
 * store a value and set a dirty bit, and executeBindings later reads those bits. A photo change or
 * a full invalidate recomputes two visibilities, while the tap listeners are attached only on a
 * full invalidate. Taps come back through onItemTap with the listener's id, which picks the holder
 * method to call. The holder is read at tap time, so changing it needs no rebind.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.choose_image.PhotoAdapter.PhotoViewHolder;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.data.model.Photo;

public class ImageChoosenItemBindingImpl extends ImageChoosenItemBinding implements freefire.anhnen.click.listener.PositionTapListener.ItemTapHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final CardView cardView;
    /**
     * Listener ids are fixed at construction: 1 is bound to imageSecond and routes to onItemClick,
     * and 2 is bound to the button and routes to onSelectToggle.
     */
    private final OnSingleClickListener callback1;
    private final OnSingleClickListener callback2;

    public ImageChoosenItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots from tags in the layout, with no ids or included layouts: 0
        // card, 1 imageSecond, 2 imageFirst, 3 button, 4 imageThird.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ImageChoosenItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the lookup tags that mapBindings relied on, which leaves each view's tag free for
        // other code.
        this.button.setTag(null);
        this.imageFirst.setTag(null);
        this.imageSecond.setTag(null);
        this.imageThird.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        // Stores this binding on the root so the library can later find it from the view.
        setRootTag(root);
        // listeners
        this.callback1 = new PositionTapListener(this, 1);
        this.callback2 = new PositionTapListener(this, 2);
        // Schedules the first pass, which attaches the tap listeners; a later setter call alone
        // never reattaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means everything. It also passes the 0x6 test in executeBindings, so a
                // full invalidate rebinds both the listeners and the visibilities.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is accepted by id, so callers must use the typed setters.
        return false;
    }

    @Override
    public void setChooseImage(PhotoViewHolder ChooseImage) {
        this.chooser = ChooseImage;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so this pass changes no view. The new holder
            // still takes effect because onItemTap reads the field when a tap arrives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPhoto(Photo Photo) {
        this.photo = Photo;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test, so the next pass recomputes both visibilities from this
            // photo.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemTap(int sourceId, View view) {
        switch(sourceId) {
            case 2: {
                freefire.anhnen.choose_image.PhotoAdapter.PhotoViewHolder chooser = this.chooser;
                if ((chooser) != (null)) {
                    // A tap that arrives while no holder is set is dropped.
                    chooser.onSelectToggle();
                }
                break;
            }
            case 1: {
                freefire.anhnen.choose_image.PhotoAdapter.PhotoViewHolder chooser = this.chooser;
                if ((chooser) != (null)) {
                    chooser.onItemClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter called during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean photoGetSelected = false;
        int callbackhandlersItemphotoGetSelectedViewVISIBLEViewGONE = 0;
        boolean callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USER = false;
        int callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USERViewVISIBLEViewGONE = 0;
        freefire.anhnen.choose_image.PhotoAdapter.PhotoViewHolder chooser = this.chooser;
        freefire.anhnen.data.model.Photo photo = this.photo;
        String photoType = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null photo leaves selected false and type null, so both imageFirst and
                // imageThird end up GONE.
                if (photo != null) {
                    photoType = photo.type;
                    photoGetSelected = photo.selected;
                }


                // These extra bits only record which branch was taken and are not read again in
                // this method.
                if((dirtyFlags & 0x6L) != 0) {
                    if(photoGetSelected) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    callbackhandlersItemphotoGetSelectedViewVISIBLEViewGONE = ((photoGetSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                if (photoType != null) {
                    // The match ignores case: a type of "ProUser" gives true and shows imageThird,
                    // while any other text or null hides it.
                    callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USER = photoType.equalsIgnoreCase("prouser");
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USER) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USERViewVISIBLEViewGONE = ((callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USER) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Listeners attach only when bit 0x4 is set, and invalidateAll is the only method here
            // that sets it.
            ViewUtils.setOnSingleClick(this.button, this.callback2);
            ViewUtils.setOnSingleClick(this.imageSecond, this.callback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // imageFirst shows only while the photo is selected, and imageThird shows only for the
            // prouser type.
            this.imageFirst.setVisibility(callbackhandlersItemphotoGetSelectedViewVISIBLEViewGONE);
            this.imageThird.setVisibility(callbackhandlersItemphotoGetTypeEqualsIgnoreCaseConstantPRO_USERViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
