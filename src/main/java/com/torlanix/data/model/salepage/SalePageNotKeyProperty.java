/*
 * A name and value pair, both public and null until filled.
 */
package com.torlanix.data.model.salepage;

/**
 * A specification row of a sale page.
 */
public class SalePageNotKeyProperty {
    public String Name;
    public String Value;
}
