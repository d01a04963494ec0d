package com.torlanix.category;

/**
 * One choice of the sort dropdown.
 */
public interface OrderOption {
    /** The label shown for this order. */
    String getTitle();
}
