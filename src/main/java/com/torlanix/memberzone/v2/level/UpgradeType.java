/*
 * The constant names identify the two upgrade rules.
 */
package com.torlanix.memberzone.v2.level;

/**
 * How an upgrade condition applies (MemberUpgradeCondition.UpgradeType): only from the level
 * just below, or from any lower level.
 */
enum UpgradeType {
    TierByTier,
    DirectUpgrade
}
