/*
 * Carries one blog article as a full-width row of view type 8, distinct from every other CmsItem's
 * type.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsBlogItem;

/**
 * One article of a blog module: a picture or video with its title and intro.
 */
public final class BlogItem extends CmsItem {

    public final CmsBlogItem data;

    public BlogItem(CmsBlogItem data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
