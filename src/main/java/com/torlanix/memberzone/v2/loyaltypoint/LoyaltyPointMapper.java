/*
 * Wraps a LoyaltyPointModel given at construction; the presenter and its stream functions receive
 * this object.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

public final class LoyaltyPointMapper {

    private LoyaltyPointModel model;

    public LoyaltyPointMapper(LoyaltyPointModel loyaltyPointModel) {
        model = loyaltyPointModel;
    }
}
