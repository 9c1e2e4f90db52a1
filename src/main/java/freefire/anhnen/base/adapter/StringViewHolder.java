/*
 * The holder for the placeholder row. bind only stores the string and position and sets no views.
 */
package freefire.anhnen.base.adapter;

import freefire.anhnen.binding.StringItemBinding;

public class StringViewHolder extends BaseViewHolder<StringItemBinding, String> {
    
    @Override
    public void bind(String item, int position) {
        super.bind(item, position);
    }

    public StringViewHolder(StringItemBinding binding) {
        super(binding);
    }
}
