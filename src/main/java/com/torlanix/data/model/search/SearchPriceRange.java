/*
 * The bounds are primitive doubles, so an unset bound is already 0.
 */
package com.torlanix.data.model.search;

/**
 * A price range to filter a search by (0 for no limit).
 */
public class SearchPriceRange {
    public double Min;
    public double Max;
}
