/*
 * Plugs into ItemTouchHelper so that only cart line rows can be swiped, and only to the left. A
 * finished swipe is handed to the adapter's listener. Dragging is off, and the row type is judged
 * from the view type of the adapter item under the holder.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets the user swipe a cart line to the left to remove it; other rows cannot be swiped.
 */
public final class SwipeToRemoveCallback extends ItemTouchHelper.SimpleCallback {

    private final SalePageCheckContract adapter;

    public SwipeToRemoveCallback(SalePageCheckContract adapter) {
        // Drag flags of 0 turn moving off. LEFT is the only direction super.getSwipeDirs will
        // return.
        super(0, ItemTouchHelper.LEFT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // A holder being removed or not yet laid out reports NO_POSITION (-1). That value and
        // stale positions past the end get no swipe, so getItem is never called out of range.
        if (position < 0 || position >= adapter.getItemCount()) {
            return 0;
        }
        switch (adapter.getItem(position).getViewType()) {
            case 10003:
            case 10004:
            case 10007:
            case 10020:
                // For these view types, such as 10003 of a SalePageItem, the LEFT direction from
                // the constructor applies. Every other row returns 0.
                return super.getSwipeDirs(recyclerView, viewHolder);
            default:
                return 0;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no listener set, the swipe ends here and nothing is removed.
        if (adapter.listener != null) {
            adapter.listener.swipeToRemoveItem(viewHolder);
        }
    }
}
