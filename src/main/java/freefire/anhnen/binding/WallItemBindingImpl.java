/*
 * Concrete binding for the wall item layout. It locates its three child views by id and tracks a
 * dirty flag. Its binding pass only clears that flag, so setPhoto changes nothing on screen by
 * itself.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.data.model.Photo;

public class WallItemBindingImpl extends WallItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child is located by id: img_photo in slot 1, btn_close in slot 2 and disable_image
        // in slot 3; slot 0 is the root card.
        sViewsWithIds.put(R.id.img_photo, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.disable_image, 3);
    }
    // views
    private final CardView cardView;

    public WallItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the parameters as 2 for the close button, 3 for the overlay and 1 for the
        // photo.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // initialize components
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        // Only the root card was found by a layout tag, so it is the only view whose tag is
        // cleared.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, and no method here sets another bit.
                this.dirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public void setPhoto(Photo Photo) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.photo = Photo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // After this clear, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
