/*
 * Holds a fixed list position given at construction and, in onSafeClick, passes it together with
 * the tapped view to ItemTapHandler. Any tap filtering comes from the OnSingleClickListener base
 * class.
 */
package freefire.anhnen.click.listener;

import android.view.View;

import freefire.anhnen.adapter2.OnSingleClickListener;

public final class PositionTapListener extends OnSingleClickListener {
    final int position;
    final ItemTapHandler listener;

    public PositionTapListener(ItemTapHandler listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSafeClick(View v) {
        listener.onItemTap(position, v);
    }

    public interface ItemTapHandler {
        void onItemTap(int position, View view);
    }
}
