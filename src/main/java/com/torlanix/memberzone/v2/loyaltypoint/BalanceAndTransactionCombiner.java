/*
 * Joins a balance response and the first transaction page into one LoyaltyPointPayload for the
 * presenter's combineLatest call. Both responses must carry the API0001 return code. Otherwise
 * that response's message is thrown as an ApiErrorException, which reaches the subscriber's
 * onError instead of a payload.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.TransactionReturnCode;

import io.reactivex.functions.BiFunction;

final class BalanceAndTransactionCombiner implements BiFunction {

    final LoyaltyPointMapper mapper;

    BalanceAndTransactionCombiner(LoyaltyPointMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object o1, Object o2) throws Exception {
        TotalBalancePointReturnCode balanceData = (TotalBalancePointReturnCode) o1;
        TransactionReturnCode transactionData = (TransactionReturnCode) o2;
        // The balance is checked first, so when both responses fail, only the balance message is
        // reported.
        if (!ApiErrorCode.API0001.toString().equals(balanceData.getReturnCode())) {
            throw new ApiErrorException(balanceData.getMessage());
        }
        if (!ApiErrorCode.API0001.toString().equals(transactionData.getReturnCode())) {
            throw new ApiErrorException(transactionData.getMessage());
        }
        return new LoyaltyPointPayload(balanceData.getData(), transactionData.getData().getTransactionList(),
                transactionData.getData().getTotalCount());
    }
}
