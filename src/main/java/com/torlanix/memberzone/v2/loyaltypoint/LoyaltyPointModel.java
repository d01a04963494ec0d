/*
 * Class with no members; the fragment creates one to build the LoyaltyPointMapper.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

public final class LoyaltyPointModel {
}
