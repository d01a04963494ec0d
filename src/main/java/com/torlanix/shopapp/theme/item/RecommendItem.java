/*
 * Shows one recommended sale page, wrapped in a SingleData, as a half-width card, with the drawing
 * and tap handling left to SalePageCardItem. Each getter reads its value from the wrapped
 * SalePageShort, and the shared picture rule lives in pictureOf.
 */
package com.torlanix.shopapp.theme.item;

import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.shophome.model.SingleData;
import com.torlanix.shopapp.theme.component.RecommendComponent;

/**
 * A recommended sale page loaded when the shop home is scrolled to its end.
 */
public final class RecommendItem extends SalePageCardItem<SingleData<SalePageShort>, RecommendComponent> {

    public RecommendItem(SingleData<SalePageShort> data, RecommendComponent spec) {
        super(data, spec);
    }

    /** The sale page's first picture, else its picture URL. */
    static String pictureOf(SalePageShort salePage) {
        // The array is checked for null and for being empty before index 0 is read; if it fails,
        // PicUrl is returned even when that is null.
        if (salePage.PicList != null && salePage.PicList.length > 0) {
            return salePage.PicList[0];
        }
        return salePage.PicUrl;
    }

    @Override
    public int getViewType() {
        return TYPE_RECOMMEND;
    }

    @Override
    public int getSalePageId() {
        return data.data.SalePageId;
    }

    @Override
    public String getSalePageTitle() {
        return data.data.Title;
    }

    @Override
    String getPictureUrl() {
        // data is the SingleData and data.data is the sale page it wraps.
        return pictureOf(data.data);
    }

    @Override
    Double getPrice() {
        return data.data.Price;
    }
}
