/*
 * Row carrying a section title's text.
 */
package com.torlanix.module.coupon.ui.point.holder.item;

import com.torlanix.module.coupon.ui.list.item.CouponListItem;

/**
 * A section title of the point exchange list, such as the one above the coupons that can no
 * longer be exchanged.
 */
public final class TitleItem implements CouponListItem {
    public final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        // View type 4. It must stay distinct from the other point list items, which use 1 to 3 and
        // 5.
        return 4;
    }
}
