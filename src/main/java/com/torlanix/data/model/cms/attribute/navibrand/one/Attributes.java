/*
 * Holds three separate BannerMaterials blocks of the same shape; each getter returns its block as
 * held, and each is null when the module omits it.
 */
package com.torlanix.data.model.cms.attribute.navibrand.one;

import com.torlanix.data.model.cms.attribute.common.BannerMaterials;

/**
 * Attributes of a brand header CMS module (HeaderA and HeaderB): its carousels and static banners.
 */
public class Attributes {

    private BannerMaterials unlimitedHeightCarouselItems;
    private BannerMaterials carouselItems;
    private BannerMaterials staticBanner;

    public BannerMaterials getUnlimitedHeightCarouselItems() {
        return unlimitedHeightCarouselItems;
    }

    public BannerMaterials getCarouselItems() {
        return carouselItems;
    }

    public BannerMaterials getStaticBanner() {
        return staticBanner;
    }
}
