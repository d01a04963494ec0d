/*
 * Each constant pairs the server's order string with a string resource for its label. getTitle
 * looks that label up from the application on every call.
 */
package com.torlanix.category;

import com.torlanix.AppGlobals;
import com.torlanix.R;

/**
 * Sort orders of a category's sale page list. The constant names are the short codes used in
 * links ("o" query parameter); mOrderType is the value the server takes and returns.
 */
public enum CategoryOrderBy implements OrderOption {
    c("Curator", R.string.salepage_order_curator),
    n("Newest", R.string.salepage_order_newest),
    s("Sales", R.string.salepage_order_sales),
    h("PriceHighToLow", R.string.salepage_order_price_high),
    l("PriceLowToHigh", R.string.salepage_order_price_low);

    public final String mOrderType;
    private final int titleRes;

    CategoryOrderBy(String orderType, int titleRes) {
        this.mOrderType = orderType;
        this.titleRes = titleRes;
    }

    @Override
    public String getTitle() {
        return AppGlobals.application.getString(titleRes);
    }

    /** The order whose server value is orderType (ignoring case), or null. */
    public static CategoryOrderBy parse(String orderType) {
        // Scans the constants in declaration order, so "newest" matches n. An unknown or null
        // value matches nothing, because equalsIgnoreCase returns false for null.
        for (CategoryOrderBy orderBy : values()) {
            if (orderBy.mOrderType.equalsIgnoreCase(orderType)) {
                return orderBy;
            }
        }
        return null;
    }
}
