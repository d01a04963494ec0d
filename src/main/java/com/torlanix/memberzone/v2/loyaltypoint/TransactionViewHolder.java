/*
 * Base view holder for transaction rows; each subclass must implement bind to fill its views from
 * a TransactionInfo.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.data.model.memberzone.TransactionInfo;

public abstract class TransactionViewHolder extends RecyclerView.ViewHolder {

    public TransactionViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(TransactionInfo info);
}
