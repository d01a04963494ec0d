/*
 * Immutable holder of a shop id, a title and a list for one home item.
 */
package com.torlanix.shophome.model;

import java.util.ArrayList;

/**
 * A list shown by one shop home item, with the shop it belongs to and its title.
 */
public final class ListData<T> {

    public final int shopId;
    public final String title;
    public final ArrayList<T> list;

    public ListData(int shopId, String title, ArrayList<T> list) {
        this.shopId = shopId;
        this.title = title;
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.list = list;
    }
}
