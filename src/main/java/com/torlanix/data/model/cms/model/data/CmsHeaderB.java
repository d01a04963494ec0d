/*
 * Holds two lists of banner materials, a carousel and a banner row, both stored by reference and
 * fixed at construction. The two lists are independent, and nothing here checks their sizes or
 * nulls.
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A HeaderB CMS module: a carousel of banner materials and a row of static banners.
 */
public class CmsHeaderB {

    private final List<CmsBannerMaterial> mCarouselList;
    private final List<CmsBannerMaterial> mBannerList;

    public CmsHeaderB(List<CmsBannerMaterial> carouselList, List<CmsBannerMaterial> bannerList) {
        mCarouselList = carouselList;
        mBannerList = bannerList;
    }

    public List<CmsBannerMaterial> getCarouselList() {
        return mCarouselList;
    }

    public List<CmsBannerMaterial> getBannerList() {
        return mBannerList;
    }
}
