/*
 * Wraps a NotEnoughPointTicketView as a list row; the ticket is both the row view and the object
 * kept for binding.
 */
package com.torlanix.module.coupon.ui.point.holder;

import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;
import com.torlanix.module.coupon.ui.ticket.NotEnoughPointTicketView;

/**
 * Holds the ticket of a coupon the member lacks points for.
 */
public final class NotEnoughPointViewHolder extends CouponBaseViewHolder {
    public final NotEnoughPointTicketView ticket;

    public NotEnoughPointViewHolder(NotEnoughPointTicketView ticket) {
        super(ticket);
        this.ticket = ticket;
    }
}
