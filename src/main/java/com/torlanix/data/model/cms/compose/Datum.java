/*
 * A read-only holder; CategoryId and MaxCount default to 0, and the list is null when absent.
 */
package com.torlanix.data.model.cms.compose;

import java.util.List;

/**
 * The sale pages of one category in a compose-by-category answer.
 */
public class Datum {

    private int CategoryId;
    private int MaxCount;
    private List<SalePageList> SalePageList;

    public int getCategoryId() {
        return CategoryId;
    }

    public int getMaxCount() {
        return MaxCount;
    }

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
