/*
 * Uses the same codes and server strings as CategoryOrderBy, plus Default, whose mOrderType is
 * null. Enum.valueOf on a code such as "s" gives s, whose server value is "Sales".
 */
package com.torlanix.category;

/**
 * Sort order asked for in a search link ("o" query parameter, lowercased) or by the router;
 * Default leaves the order to the server. mOrderType is the value the server takes.
 */
public enum CategorySortType {
    Default(null),
    c("Curator"),
    n("Newest"),
    s("Sales"),
    h("PriceHighToLow"),
    l("PriceLowToHigh");

    public final String mOrderType;

    CategorySortType(String orderType) {
        this.mOrderType = orderType;
    }
}
