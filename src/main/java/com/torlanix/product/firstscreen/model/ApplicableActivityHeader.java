/*
 * Holds the total activity count and decides from it whether the header offers the full list;
 * toItems caps the rows at MAX_SHOWN on its own.
 */
package com.torlanix.product.firstscreen.model;

import com.torlanix.product.firstscreen.item.ApplicableActivityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the applicable activities: the first screen lists at most MAX_SHOWN of them, and the
 * header offers the full list when there are more.
 */
public final class ApplicableActivityHeader {

    public static final int MAX_SHOWN = 3;

    public final int count;

    public ApplicableActivityHeader(int count) {
        this.count = count;
    }

    public boolean hasMore() {
        // With 3 activities hasMore is false; with 4 it is true.
        return count > MAX_SHOWN;
    }

    /**
     * A click on the header opens the full list only when some activities are not shown.
     */
    public boolean isExpandable() {
        return hasMore();
    }

    /**
     * Rows for the first MAX_SHOWN activities; the last row gets a white background.
     */
    public static List<ApplicableActivityItem> toItems(List<ProductApplicableActivityDetailModel> activities) {
        List<ApplicableActivityItem> items = new ArrayList<>();
        // For 5 activities size is 3 and only the third row is white; for 2 activities the second
        // row is white; an empty list gives no rows. The list must not be null.
        int size = Math.min(activities.size(), MAX_SHOWN);
        for (int i = 0; i < size; i++) {
            items.add(new ApplicableActivityItem(activities.get(i), i == size - 1));
        }
        return items;
    }
}
