package com.torlanix.memberzone.v2.level;

/**
 * Kinds of member level conditions (MemberRenewCondition.Type, MemberUpgradeCondition.Type).
 */
enum ConditionType {
    /** Spending in the counting period. */
    TradesSum,
    /** Spending within one day. */
    OneDayTradesSum
}
