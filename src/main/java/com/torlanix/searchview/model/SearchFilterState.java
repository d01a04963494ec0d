/*
 * Mutable filter fields that are edited in place. The lists are final, so references held
 * elsewhere stay valid across reset, which empties them rather than replacing them.
 */
package com.torlanix.searchview.model;

import java.util.ArrayList;

/**
 * The search filter the user is editing: a price range as typed and the checked payment and
 * shipping type keys.
 */
public final class SearchFilterState {

    public String minPrice = "";
    public String maxPrice = "";
    public final ArrayList<String> payTypeList = new ArrayList<>();
    public final ArrayList<String> shippingTypeList = new ArrayList<>();

    /** Clears the prices and every checked type. */
    public void reset() {
        minPrice = "";
        maxPrice = "";
        payTypeList.clear();
        shippingTypeList.clear();
    }
}
