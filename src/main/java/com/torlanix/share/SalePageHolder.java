/*
 * Wraps one SalePageWrapper in a mutable public field so it can be passed around and replaced.
 */
package com.torlanix.share;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;

public final class SalePageHolder {
    public SalePageWrapper salePage;

    public SalePageHolder(SalePageWrapper salePage) {
        this.salePage = salePage;
    }
}
