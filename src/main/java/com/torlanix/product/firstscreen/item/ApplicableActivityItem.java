/*
 * Immutable pair of one activity and its background flag. ApplicableActivityHeader.toItems sets
 * the flag only on its last row, while ApplicableActivityDialog sets it on every row.
 */
package com.torlanix.product.firstscreen.item;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

/**
 * List row of one applicable activity; the last row of the group is drawn on white.
 */
public final class ApplicableActivityItem {
    public final ProductApplicableActivityDetailModel detail;
    public final boolean whiteBackground;

    public ApplicableActivityItem(ProductApplicableActivityDetailModel detail, boolean whiteBackground) {
        this.detail = detail;
        this.whiteBackground = whiteBackground;
    }
}
