/*
 * Immutable value for the e-coupon row: a state plus the coupon and discount, which only some
 * states need.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;

/**
 * The e-coupon row of the cart (view type 10015); the state decides its wording.
 */
public final class EcouponItem implements QuantityRange {

    public enum State {
        /** Every product in the cart is excluded from e-coupons. */
        EXCLUDE_ECOUPON,
        /** A coupon is chosen but cannot be used with this cart now. */
        CODE_CANNOT_USE,
        /** A coupon is applied; coupon and discount are set. */
        USE_ECOUPON,
        /** Coupon codes can be entered. */
        CODE_ECOUPON,
        /** No coupon is used. */
        NOT_USE_ECOUPON
    }

    public final State state;
    /**
     * Nothing here checks coupon or discount against the state. The enum documents them as set for
     * USE_ECOUPON.
     */
    public final ECouponCouponDetail coupon;
    public final double discount;

    public EcouponItem(State state, ECouponCouponDetail coupon, double discount) {
        this.state = state;
        this.coupon = coupon;
        this.discount = discount;
    }

    @Override
    public int getViewType() {
        // All five states share this one view type.
        return 10015;
    }
}
