/*
 * Holds the photo tab's grid, load-more footer and ad container, taken from the array that
 * mapBindings builds over the root. No variable or observable is registered, so the rebinding
 * methods have nothing to do and never report pending work.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.gallery.PhotoViewModel;

/**
 * Binding of fragment_main_photo: the photo grid, the load-more footer and the banner container.
 * The view model is only held; the fragment drives the views itself.
 */
public class FragmentMainPhotoBinding extends ViewDataBinding {
    public final RecyclerView rcPhotoList;
    public final LinearLayout parentLoadMore;
    public final LinearLayout adContainer;
    protected PhotoViewModel viewModel;

    public FragmentMainPhotoBinding(DataBindingComponent bindingComponent, View root) {
        // The array has 4 slots and the constructor reads slots 1 to 3. A slot that the layout
        // leaves empty becomes a null field, not an error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private FragmentMainPhotoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields are tracked, which matches the empty onFieldChange.
        super(bindingComponent, root, 0);
        this.rcPhotoList = (RecyclerView) bindings[1];
        this.parentLoadMore = (LinearLayout) bindings[2];
        this.adContainer = (LinearLayout) bindings[3];
        setRootTag(root);
    }

    /**
     * setVariable returns false for every id, so this call is the only way the model gets in.
     */
    public void setViewModel(PhotoViewModel viewModel) {
        this.viewModel = viewModel;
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
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
