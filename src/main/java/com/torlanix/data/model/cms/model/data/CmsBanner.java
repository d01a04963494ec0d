/*
 * An immutable pair of a title and a banner list. The list is stored and returned as given, so
 * changes the caller makes to it show through.
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A banner CMS module (BannerA to BannerD): its title and its banner materials.
 */
public class CmsBanner {

    private final CmsTitle mCmsTitle;
    private final List<CmsBannerMaterial> mBannerList;

    public CmsBanner(CmsTitle cmsTitle, List<CmsBannerMaterial> bannerList) {
        mCmsTitle = cmsTitle;
        mBannerList = bannerList;
    }

    public CmsTitle getCmsTitle() {
        return mCmsTitle;
    }

    public List<CmsBannerMaterial> getBannerList() {
        return mBannerList;
    }
}
