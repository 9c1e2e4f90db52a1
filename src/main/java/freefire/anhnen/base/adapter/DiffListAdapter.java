/*
 * Rows of type 1 get their holders from the subclass's createBinding. Each is bound with
 * getItem(position) and the position argument, while the placeholder is bound to an empty string
 * and 0. The item callback given to the constructor decides how PagedListAdapter diffs the lists.
 */
package freefire.anhnen.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import freefire.anhnen.binding.StringItemBinding;

/**
 * PagedListAdapter using view type 0 for one placeholder row while getItemCount() is 0, and type
 * 1 otherwise.
 */
public abstract class DiffListAdapter<V extends BaseViewHolder, T> extends PagedListAdapter {
    protected Context context;

    protected abstract V createBinding(ViewGroup viewGroup, LayoutInflater inflater);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    protected DiffListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder)holder, position);
    }

    public void bindViewHolder(BaseViewHolder viewHolder, int position) {
        if (this.getItemCount() > 0) {
            // In PagedListAdapter, getItem can return null for a placeholder position that has not
            // loaded yet, and that null goes to bind.
            Object item = this.getItem(position);
            viewHolder.bind(item, position);
        } else {
            viewHolder.bind("", 0);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return this.getItemCount() == 0 ? 0 : 1;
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
