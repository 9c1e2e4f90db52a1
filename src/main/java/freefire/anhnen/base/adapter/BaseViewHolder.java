/*
 * Holds a row's data binding, whose root is the item view, along with the item and position last
 * passed to bind. Subclasses override bind to fill in their views.
 */
package freefire.anhnen.base.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<V extends ViewDataBinding, T> extends RecyclerView.ViewHolder {
    protected V binding;
    protected T item;
    protected int position;

    public BaseViewHolder(V binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
    }
}
