/*
 * A read-only holder of a title and one block of static banners, each null when the module leaves
 * it out.
 */
package com.torlanix.data.model.cms.attribute.bannerB;

import com.torlanix.data.model.cms.attribute.common.BannerMaterials;
import com.torlanix.data.model.cms.attribute.common.Title;

/**
 * Attributes of a BannerB CMS module: its title and its static banners.
 */
public class BannerBAttributes {

    private Title title;
    private BannerMaterials staticBanner;

    public Title getTitle() {
        return title;
    }

    public BannerMaterials getStaticBanner() {
        return staticBanner;
    }
}
