/*
 * Wraps one page of loyalty point transactions together with the return code and the message.
 */
package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * Response of the loyalty point transaction list call.
 */
public class TransactionReturnCode {
    private String ReturnCode;
    private String Message;
    private TransactionData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public TransactionData getData() {
        return Data;
    }

    /**
     * One page of transactions and the total count.
     */
    public static class TransactionData {
        private List<TransactionInfo> TransactionList;
        /**
         * Counts all transactions, not just this page; for example, 20 items in the list and a
         * TotalCount of 45 leave 25 still to fetch.
         */
        private int TotalCount;

        public List<TransactionInfo> getTransactionList() {
            return TransactionList;
        }

        public int getTotalCount() {
            return TotalCount;
        }
    }
}
