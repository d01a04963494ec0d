/*
 * Holder for the footer row shown after all transactions have loaded; bind ignores the record, so
 * the footer shows only what its layout defines.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.annotation.NonNull;
import android.view.View;

import com.torlanix.data.model.memberzone.TransactionInfo;

public final class TransactionFooterViewHolder extends TransactionViewHolder {
    public TransactionFooterViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final TransactionInfo info) {

    }
}
