/*
 * A read-only title and blog item list. The getter returns the held list itself, not a copy, and
 * it is null when absent.
 */
package com.torlanix.data.model.cms.attribute.blog;

import com.torlanix.data.model.cms.attribute.common.Title;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;

import java.util.List;

/**
 * Attributes of a blog CMS module: its title and its blog items.
 */
public class BlogAttribute {

    private Title title;
    private List<CmsBlogItem> blogList;

    public Title getTitle() {
        return title;
    }

    public List<CmsBlogItem> getBlogList() {
        return blogList;
    }
}
