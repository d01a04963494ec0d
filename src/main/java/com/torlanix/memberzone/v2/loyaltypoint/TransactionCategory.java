/*
 * Categories of point transactions; only the Transaction name is compared, case-insensitively,
 * with a record's occur type.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

public enum TransactionCategory {
    Transaction,
    CustomerService,
    Promotion,
    OthersTransaction,
    ECouponExchange,
    SystemSchedule,

}
