/*
 * A list adapter that keeps its own copy of the items. An empty list shows one type-0 placeholder
 * row, held by StringViewHolder and bound to an empty string. Otherwise each row is type 1, its
 * holder comes from the subclass's createBinding, and it is bound to the item at its adapter
 * position.
 */
package freefire.anhnen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import freefire.anhnen.binding.StringItemBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<V extends BaseViewHolder, T> extends RecyclerView.Adapter {
    protected Context context;
    public List<T> items;

    protected abstract V createBinding(ViewGroup viewGroup, LayoutInflater inflater);

    /**
     * An empty list still shows one placeholder row.
     */
    @Override
    public int getItemCount() {
        // For example, 0 items gives 1 row and 3 items gives 3 rows.
        return getItems().size() == 0 ? 1 : getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder)holder, position);
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<T> list) {
        if (list == null) {
            return;
        }
        // The list is copied, so later changes to the caller's list do not reach the adapter. A
        // null list is ignored and the current items stay.
        this.items = new ArrayList<>();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public BaseRecyclerAdapter() {
        items = new ArrayList();
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        // The item and the bound position both come from getAdapterPosition(), not from the position
        // argument. With no items, the placeholder gets an empty string and position 0.
        viewHolder.bind(getItems().size() > 0 ? this.items.get(viewHolder.getAdapterPosition()) : "", getItems().size() > 0 ? viewHolder.getAdapterPosition() : 0);
    }

    public synchronized boolean removeItem(int position) {
        // Any position at or past the end returns false. A negative position reaches List.remove,
        // which throws.
        if (getItems().size() <= position) {
            return false;
        }
        getItems().remove(position);
        notifyItemRemoved(position);
        return true;
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so every row shares one type.
        return getItems().size() == 0 ? 0 : 1;
    }

    /**
     * View type 0 is the empty placeholder row.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept in the field for subclasses to use.
        this.context = parent.getContext();
        return viewType == 0 ? new StringViewHolder(StringItemBinding.inflate(LayoutInflater.from(this.context), parent, false)) : this.createBinding(parent, LayoutInflater.from(parent.getContext()));
    }
}
