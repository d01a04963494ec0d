/*
 * Groups a balance snapshot, a list of transaction records and the total record count so they
 * travel as one value; the constructor sets all three package-visible fields.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.TransactionInfo;

import java.util.List;

public final class LoyaltyPointPayload {

    TotalBalancePointData balanceData;
    List<TransactionInfo> transactions;
    /**
     * Total number of records available, which can exceed the size of the list held here.
     */
    int totalCount = 0;

    public LoyaltyPointPayload(final TotalBalancePointData balanceData, List<TransactionInfo> transactions,
                               int totalCount) {
        this.balanceData = balanceData;
        this.transactions = transactions;
        this.totalCount = totalCount;
    }

}
