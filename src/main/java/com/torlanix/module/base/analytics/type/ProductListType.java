/*
 * Each constant holds a string resource id. getLabel resolves that id with the context it is
 * given, so the label follows the context's language.
 */
package com.torlanix.module.base.analytics.type;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torlanix.R;

/**
 * Product lists whose impressions and clicks are reported; the label names the list in the
 * analytics events.
 */
public enum ProductListType {
    ProductHotSale(R.string.ga_list_product_page_hot_sale);

    @StringRes
    private final int labelRes;

    ProductListType(@StringRes int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel(Context context) {
        return context.getString(labelRes);
    }
}
