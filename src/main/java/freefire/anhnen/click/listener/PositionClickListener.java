/*
 * Holds a fixed position given at construction and forwards each click, with its view, to
 * ItemClickHandler. The position is not re-read at click time.
 */
package freefire.anhnen.click.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    final int position;
    final ItemClickHandler handler;

    public PositionClickListener(ItemClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        handler.onItemClick(position, v);
    }

    public interface ItemClickHandler {
        void onItemClick(int position, View view);
    }
}
