/*
 * Groups one blog module's title, items and key, fixed at construction since all fields are final.
 * The list is stored by reference, so later changes the caller makes to it show through
 * getBlogList().
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A blog CMS module: its title, its blog items and its module key.
 */
public class CmsBlogList {

    private final CmsTitle mCmsTitle;
    private final List<CmsBlogItem> mBlogList;
    private final String mModuleKey;

    public CmsBlogList(CmsTitle cmsTitle, List<CmsBlogItem> blogList, String moduleKey) {
        mCmsTitle = cmsTitle;
        mBlogList = blogList;
        mModuleKey = moduleKey;
    }

    public CmsTitle getCmsTitle() {
        return mCmsTitle;
    }

    public List<CmsBlogItem> getBlogList() {
        return mBlogList;
    }

    public String getModuleKey() {
        return mModuleKey;
    }
}
