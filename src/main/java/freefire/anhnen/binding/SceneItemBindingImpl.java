/*
 * Wires a scene thumbnail's tap to its view holder. The only view change is the single-click
 * listener, attached on a full invalidate. setScene marks a bit that no pass acts on; the holder
 * is read from the field when a tap arrives instead.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.main_video.SceneAdapter.SceneViewHolder;

public class SceneItemBindingImpl extends SceneItemBinding implements freefire.anhnen.click.listener.PositionTapListener.ItemTapHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The single listener, with id 1, is attached to the image.
     */
    private final OnSingleClickListener callback1;

    public SceneItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The root is the image itself and the only mapped view, so one slot is enough.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SceneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        this.image.setTag(null);
        setRootTag(root);
        // listeners
        this.callback1 = new PositionTapListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and the only bit executeBindings tests.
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
    public void setScene(SceneViewHolder Scene) {
        this.sceneHandler = Scene;
        synchronized(this) {
            // Bit 0x1 triggers a pass that changes no view. The new holder works because onItemTap
            // reads the field at tap time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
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
        SceneViewHolder sceneHandler = this.sceneHandler;
        boolean sceneHandlerJavaLangObjectNull = false;


        // A null holder drops the tap; the sourceId is ignored because there is only one listener.
        sceneHandlerJavaLangObjectNull = (sceneHandler) != (null);
        if (sceneHandlerJavaLangObjectNull) {


            sceneHandler.onClick();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the flags under the lock, so bits set by a concurrent setter start
            // another pass.
            this.dirtyFlags = 0;
        }
        SceneViewHolder sceneHandler = this.sceneHandler;
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener attaches only when bit 0x2 is set, and invalidateAll is the only method
            // here that sets it.
            ViewUtils.setOnSingleClick(this.image, this.callback1);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
