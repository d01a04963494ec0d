/*
 * Two public strings with no logic; both stay null until filled.
 */
package com.torlanix.data.model.salepage;

/**
 * A SKU property choice: the text shown and the property name set that identifies the SKU.
 */
public class SKUProperty {
    public String Name;
    public String PropertyNameSet;
}
