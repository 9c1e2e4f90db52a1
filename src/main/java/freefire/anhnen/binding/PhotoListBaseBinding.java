/*
 * Abstract base for the photo list screen that exposes its ten views as public final fields and
 * keeps the ListWallPresenter; subclasses implement setViewModel to bind that presenter.
 */
package freefire.anhnen.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.photo_list.ListWallPresenter;

public abstract class PhotoListBaseBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final RelativeLayout containerLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final LinearLayout emptyLayout;
    public final LinearLayout switchLayout;
    public final TextView suggestText;
    public final TextView statusText;
    /**
     * Read by the subclass's executeBindings and click handlers, which act on whatever presenter
     * setViewModel last stored.
     */
    protected ListWallPresenter mViewModel;

    /**
     * Each parameter is stored in the field whose name it shares without the final 2;
     * localFieldCount goes to ViewDataBinding as the number of observable slots.
     */
    protected PhotoListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView imageView2, TextView titleText2, ProgressBar progressBar2, RelativeLayout containerLayout2, LinearLayout contentLayout2, RecyclerView recyclerView2, LinearLayout emptyLayout2, LinearLayout switchLayout2, TextView suggestText2, TextView statusText2) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView2;
        this.titleText = titleText2;
        this.progressBar = progressBar2;
        this.containerLayout = containerLayout2;
        this.contentLayout = contentLayout2;
        this.recyclerView = recyclerView2;
        this.emptyLayout = emptyLayout2;
        this.switchLayout = switchLayout2;
        this.suggestText = suggestText2;
        this.statusText = statusText2;
    }

    public abstract void setViewModel(ListWallPresenter viewModel);
}
