/*
 * Wraps an ExchangeCouponTicket as a list row: the ticket itself is the row view and is kept for
 * binding.
 */
package com.torlanix.module.coupon.ui.point.holder;

import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;
import com.torlanix.module.coupon.ui.ticket.ExchangeCouponTicket;

/**
 * Holds the ticket of an exchangeable coupon.
 */
public final class ExchangeCouponViewHolder extends CouponBaseViewHolder {
    /**
     * The same object as itemView, typed so that binding code can reach the ticket directly.
     */
    public final ExchangeCouponTicket ticket;

    public ExchangeCouponViewHolder(ExchangeCouponTicket ticket) {
        super(ticket);
        this.ticket = ticket;
    }
}
