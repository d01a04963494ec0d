/*
 * Immutable row of view type 10021 holding what the free-shipping notice needs: the cart groups,
 * the delivery type still short of its threshold, and the amount remaining. All three are set once
 * in the constructor and exposed as public final fields.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;

import java.util.List;

/**
 * Row telling how much more to buy for free delivery of one selected delivery type.
 */
public final class ShippingTemperatureItem implements QuantityRange {

    /** All cart groups, used to tell whether every group ships at normal temperature. */
    public final List<SalePageGroupList> groups;
    /** The selected delivery type that has not reached its free-shipping threshold. */
    public final DeliveryTypeList item;
    /** Amount still to buy before the delivery becomes free. */
    public final double remainingAmount;

    public ShippingTemperatureItem(List<SalePageGroupList> groups, DeliveryTypeList item, double remainingAmount) {
        // The list reference is stored as given, so later changes to that list show through this
        // row.
        this.groups = groups;
        this.item = item;
        this.remainingAmount = remainingAmount;
    }

    @Override
    public int getViewType() {
        return 10021;
    }
}
