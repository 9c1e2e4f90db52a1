/*
 * Connects a gallery photo tile to its Photo and its view holder. A photo change or a full
 * invalidate recomputes the badge visibility, container background and container padding from
 * whether the photo type is prouser. The container's tap listener is attached only on a full
 * invalidate. Taps go to the holder, which is read at tap time.
 */
package freefire.anhnen.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.data.model.Photo;
import freefire.anhnen.gallery.PhotoAdapter.PhotoViewHolder;

public class PhotoItemBindingImpl extends PhotoItemBinding implements freefire.anhnen.click.listener.PositionTapListener.ItemTapHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // img_photo is located by its id and placed in slot 2, which the constructor passes as
        // imageMain; slots 0 and 1 come from layout tags.
        sViewsWithIds.put(R.id.img_photo, 2);
    }
    // views
    private final RelativeLayout container;
    // listeners
    private final OnSingleClickListener callback1;

    public PhotoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The three slots are 0 container, 1 badge and 2 main image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PhotoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Only views found by tag have their tags cleared; imageMain was found by id, so it is
        // left alone here.
        this.imageBadge.setTag(null);
        // initialize components
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        this.callback1 = new PositionTapListener(this, 1);
        // Schedules the first pass, which attaches listener id 1 to the container; onItemTap
        // ignores the id in any case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 passes both the 0x6 and 0x4 tests, so a full invalidate rebinds the
                // styling and the listener.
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
    public void setPhotoHandler(PhotoViewHolder PhotoHandler) {
        this.photoHandler = PhotoHandler;
        synchronized(this) {
            // executeBindings does not test bit 0x1. A new holder takes effect because onItemTap
            // reads the field at tap time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPhoto(Photo Photo) {
        this.photo = Photo;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        // Bit 0x2 passes the 0x6 test, so the next pass restyles the tile for this photo.
        super.requestRebind();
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
    public final void onItemTap(int sourceId, View view) {
        PhotoViewHolder photoHandler = this.photoHandler;
        boolean photoHandlerJavaLangObjectNull = false;


        // A null holder drops the tap.
        photoHandlerJavaLangObjectNull = (photoHandler) != (null);
        if (photoHandlerJavaLangObjectNull) {


            photoHandler.onClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        freefire.anhnen.gallery.PhotoAdapter.PhotoViewHolder photoHandler = this.photoHandler;
        freefire.anhnen.data.model.Photo photo = this.photo;
        float proUserDimension = 0f;
        java.lang.String photoType = null;
        Drawable containerBackground = null;
        int photoTypeProUserViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null photo leaves the type null, so the tile gets the non-prouser styling.
                if (photo != null) {
                    photoType = photo.type;
                }

                boolean photoGetTypeEqualsIgnoreCaseConstantPRO_USER = false;
                if (photoType != null) {
                    photoGetTypeEqualsIgnoreCaseConstantPRO_USER = photoType.equalsIgnoreCase("prouser");
                }

                // The bits set here only record which branch was chosen and are not read again in
                // this method.
                if((dirtyFlags & 0x6L) != 0) {
                    if(photoGetTypeEqualsIgnoreCaseConstantPRO_USER) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // For a prouser photo the value stays 0, which is View.VISIBLE; for any other
                // photo the badge is GONE.
                if (!photoGetTypeEqualsIgnoreCaseConstantPRO_USER) {
                    photoTypeProUserViewVISIBLEViewGONE = android.view.View.GONE;
                }

                // For example, type "PROUSER" gives bg_solid_paid, _2sdp padding and a visible
                // badge, while type "free" or null gives bg_white, zero padding and no badge.
                containerBackground = getDrawableFromResource(this.container, photoGetTypeEqualsIgnoreCaseConstantPRO_USER ? R.drawable.bg_solid_paid : R.drawable.bg_white);
                if (photoGetTypeEqualsIgnoreCaseConstantPRO_USER) {
                    // getDimension returns pixels for the current display; tiles that are not
                    // prouser keep 0f.
                    proUserDimension = this.container.getResources().getDimension(R.dimen._2sdp);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageBadge.setVisibility(photoTypeProUserViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerBackground);
            // The one padding value is applied to all four sides of the container.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.container, proUserDimension);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The tap listener goes on the whole container, not on the images.
            ViewUtils.setOnSingleClick(this.container, this.callback1);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
