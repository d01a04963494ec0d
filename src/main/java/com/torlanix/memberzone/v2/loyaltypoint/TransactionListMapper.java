/*
 * Unwraps a transaction page for loadNextPage: a return code other than API0001 throws
 * ApiErrorException with the server message. Otherwise only the transaction list is passed on, and
 * the response's total count is dropped.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.TransactionReturnCode;

import io.reactivex.functions.Function;

final class TransactionListMapper implements Function {

    final LoyaltyPointMapper mapper;

    TransactionListMapper(LoyaltyPointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        TransactionReturnCode transactionData = (TransactionReturnCode) obj;
        if (!ApiErrorCode.API0001.toString().equals(transactionData.getReturnCode())) {
            throw new ApiErrorException(transactionData.getMessage());
        }
        return transactionData.getData().getTransactionList();
    }
}
