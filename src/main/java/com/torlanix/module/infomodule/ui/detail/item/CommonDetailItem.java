/*
 * Adapts one common detail record to the two product-info interfaces and to the detail list with
 * view type 5. Title, prices and sale page id come straight from the wrapped record. The record
 * sits in a public mutable field, so each getter reads whichever record the field holds at call
 * time.
 */
package com.torlanix.module.infomodule.ui.detail.item;

import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList;
import com.torlanix.module.base.views.productinfo.ProductInfo;
import com.torlanix.module.base.views.productinfo.ProductInfo2;

public class CommonDetailItem implements ProductInfo, ProductInfo2, DetailItem {
    public InfoModuleCommonDetailDataItemList commonData;

    public CommonDetailItem(InfoModuleCommonDetailDataItemList commonData) {
        this.commonData = commonData;
    }

    // The picture URL is stored without a scheme.
    @Override
    public final String getImageUrl() {
        return "https:" + this.commonData.getPicUrl();
    }

    @Override
    public final String getTitle() {
        return this.commonData.getTitle();
    }

    @Override
    public final Double getPrice() {
        return this.commonData.getPrice();
    }

    @Override
    public final Double getSuggestPrice() {
        return this.commonData.getSuggestPrice();
    }

    @Override
    public final int getSalePageId() {
        return this.commonData.getSalePageId();
    }

    @Override
    public final int getViewType() {
        return 5;
    }
}
