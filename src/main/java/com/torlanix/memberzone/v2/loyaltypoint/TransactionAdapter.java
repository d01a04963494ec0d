/*
 * Adapts the transaction page's list to a RecyclerView. LoyaltyPointView assigns the
 * package-visible list and listener fields directly and then calls notifyDataSetChanged. View type
 * 0 inflates a row bound by TransactionViewHolder2 with the listener, and type 1 inflates the
 * footer. Both holder types share the TransactionViewHolder bind method.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.TransactionInfo;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter {

    List<TransactionInfo> transactions = new ArrayList<>();
    LoyaltyPointView.OrderIdClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        ((TransactionViewHolder) holder).bind(this.transactions.get(position));
    }

    // The last position is always rendered as the footer
    @Override
    public int getItemViewType(final int position) {
        // With 5 items, position 4 returns 1 and positions 0 to 3 return 0. An empty list makes
        // getItemCount() - 1 equal to -1, but no positions are then requested.
        if (position >= getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.transactions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.member_loyalty_point_transaction_viewholder, parent, false); //transaction_viewholder
            // The listener is read when the holder is created, so holders created before it is
            // assigned keep a null listener and ignore clicks. LoyaltyPointView assigns it before
            // attaching this adapter.
            return new TransactionViewHolder2(view, listener);
        } else {
            View view = inflater.inflate(R.layout.member_loyalty_point_transaction_footer, parent, false);
            return new TransactionFooterViewHolder(view);
        }
    }
}
