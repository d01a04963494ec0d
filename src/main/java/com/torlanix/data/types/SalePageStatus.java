/*
 * Lists five statuses; a StatusDef text that matches none of them has no constant here.
 */
package com.torlanix.data.types;

/**
 * Sale page status, matched by name with the StatusDef text of a sale page.
 */
public enum SalePageStatus {
    Normal,
    NoStart,
    SoldOut,
    IsClosed,
    UnListing
}
