/*
 * Every row defaults to the full two-column span; of the items here, only ProductItem overrides
 * it, with 1.
 */
package com.torlanix.cms.item;

/**
 * One row of a CMS page. The view type picks the row's layout and view holder in CmsAdapter
 * (0 to 8); the span size is how many of the page's two grid columns it takes.
 */
public abstract class CmsItem {

    public abstract int getViewType();

    public int getSpanSize() {
        return 2;
    }
}
