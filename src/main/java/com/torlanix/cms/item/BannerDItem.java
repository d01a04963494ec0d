/*
 * Carries a banner module for the carousel layout as view type 5, distinct from every other
 * CmsItem's type.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBanner;

/**
 * Banner module shown as a carousel.
 */
public final class BannerDItem extends CmsItem {

    public final CmsBanner data;

    public BannerDItem(CmsBanner data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
