/*
 * Holds the property list that SpecViewHolder turns into one inflated row per entry. The list is
 * stored as given, and a null list makes binding fail.
 */
package com.torlanix.product.secondscreen.model;

import com.torlanix.data.model.salepage.SalePageNotKeyProperty;

import java.util.ArrayList;

/**
 * The specification table: one name/value line per property.
 */
public final class SpecItem {
    public final ArrayList<SalePageNotKeyProperty> properties;

    public SpecItem(ArrayList<SalePageNotKeyProperty> properties) {
        this.properties = properties;
    }
}
