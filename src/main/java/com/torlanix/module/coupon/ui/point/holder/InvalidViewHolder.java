/*
 * Row holder for tickets of coupons that can no longer be exchanged.
 */
package com.torlanix.module.coupon.ui.point.holder;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;
import com.torlanix.module.coupon.ui.ticket.CouponTicket;

/**
 * Holds the ticket of a coupon that cannot be exchanged.
 */
public final class InvalidViewHolder extends CouponBaseViewHolder {
    public final CouponTicket ticket;

    /**
     * The bound requires the ticket to be both a View and a CouponTicket, so one object serves as
     * both the row view and the binding target.
     */
    public <T extends View & CouponTicket> InvalidViewHolder(T ticket) {
        super(ticket);
        this.ticket = ticket;
    }
}
