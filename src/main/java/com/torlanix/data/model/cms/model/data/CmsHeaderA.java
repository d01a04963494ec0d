/*
 * Wraps one carousel list of banner materials, stored by reference and fixed at construction;
 * nothing here checks it for null or empty.
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A HeaderA CMS module: one carousel of banner materials.
 */
public class CmsHeaderA {

    private final List<CmsBannerMaterial> mCarouselList;

    public CmsHeaderA(List<CmsBannerMaterial> carouselList) {
        mCarouselList = carouselList;
    }

    public List<CmsBannerMaterial> getCarouselList() {
        return mCarouselList;
    }
}
