/*
 * Read-only wrapper around a SalePageShort for list cards. It turns the raw picture path into an
 * https URL and replaces missing prices with 0, so cards never handle null numbers.
 */
package com.torlanix.category;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.navigation.UrlUtils;

/**
 * A sale page as a list card shows it.
 */
public final class SalePageItem {

    public final SalePageShort salePage;

    public SalePageItem(SalePageShort salePage) {
        this.salePage = salePage;
    }

    public String getTitle() {
        return salePage.Title;
    }

    /** The picture URL with an https scheme, or null without a picture. */
    public String getPicUrl() {
        // An empty path counts as no picture, the same as null. Otherwise only the scheme is put
        // in front of the normalized path, not a host.
        return salePage.PicUrl == null || salePage.PicUrl.isEmpty()
                ? null : "https:" + UrlUtils.normalize(salePage.PicUrl);
    }

    /** The price, 0 when unknown. */
    public double getPrice() {
        return salePage.Price == null ? 0 : salePage.Price;
    }

    /** The suggested (list) price, 0 when unknown. */
    public double getSuggestPrice() {
        return salePage.SuggestPrice == null ? 0 : salePage.SuggestPrice;
    }

    public boolean isSoldOut() {
        return salePage.IsSoldOut;
    }
}
