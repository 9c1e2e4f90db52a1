/*
 * Wires a playlist row's taps to its view holder. A full invalidate attaches one listener to the
 * row container and another to the thumbnail. Both route to the holder's onItemClick, so tapping
 * either one has the same effect. setPlayer only sets a bit that no pass tests, and the holder is
 * read from the field when a tap arrives.
 */
package freefire.anhnen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import freefire.anhnen.R;
import freefire.anhnen.adapter2.OnSingleClickListener;
import freefire.anhnen.adapter2.ViewUtils;
import freefire.anhnen.click.listener.PositionTapListener;
import freefire.anhnen.main_video.adapter.PlaylistAdapter.SceneViewHolder;

public class ScenePlayerItemBindingImpl extends ScenePlayerItemBinding implements freefire.anhnen.click.listener.PositionTapListener.ItemTapHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // title_video is found by id and placed in slot 2, which is passed as titleText; slot 1,
        // the thumbnail, and slot 0, the container, come from layout tags.
        sViewsWithIds.put(R.id.title_video, 2);
    }
    // views
    private final LinearLayout container;
    // listeners
    private final OnSingleClickListener callback2;
    /**
     * Id 1 is attached to the container and id 2 to the thumbnail in executeBindings.
     */
    private final OnSingleClickListener callback1;

    public ScenePlayerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScenePlayerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // initialize components
        this.container = (android.widget.LinearLayout) bindings[0];
        // Only views found by tag are cleared here; titleText was found by id.
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        this.callback2 = new PositionTapListener(this, 2);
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
    public void setPlayer(SceneViewHolder Player) {
        this.playerHandler = Player;
        synchronized(this) {
            // Bit 0x1 causes a pass that changes no view; onItemTap reads the new holder at tap
            // time.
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
        // Both ids call onItemClick, so the container and the thumbnail behave the same, and a
        // null holder drops either tap.
        switch(sourceId) {
            case 1: {
                SceneViewHolder playerHandler = this.playerHandler;
                boolean callbackHandlersJavaLangObjectNull = false;
    
    
                callbackHandlersJavaLangObjectNull = (playerHandler) != (null);
                if (callbackHandlersJavaLangObjectNull) {
    
    
                    playerHandler.onItemClick();
                }
                break;
            }
            case 2: {
                SceneViewHolder playerHandler = this.playerHandler;
                boolean callbackHandlersJavaLangObjectNull = false;
    
                callbackHandlersJavaLangObjectNull = (playerHandler) != (null);
                if (callbackHandlersJavaLangObjectNull) {
    
    
                    playerHandler.onItemClick();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copies and clears the flags under the lock, so bits set during this pass start
            // another pass.
            this.dirtyFlags = 0;
        }
        freefire.anhnen.main_video.adapter.PlaylistAdapter.SceneViewHolder playerHandler = this.playerHandler;
        if ((dirtyFlags & 0x2L) != 0) {

            // Listeners attach only when bit 0x2 is set, and invalidateAll is the only method here
            // that sets it.
            ViewUtils.setOnSingleClick(this.container, this.callback1);
            ViewUtils.setOnSingleClick(this.thumbnail, this.callback2);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
