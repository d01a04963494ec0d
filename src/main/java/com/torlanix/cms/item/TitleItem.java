/*
 * Carries a module title as a full-width row of view type 7, which TitleViewHolder shows as plain
 * text.
 */
package com.torlanix.cms.item;

import com.torlanix.data.model.cms.model.data.CmsTitle;

/**
 * Title row shown above a module whose title is switched on.
 */
public final class TitleItem extends CmsItem {

    public final CmsTitle data;

    public TitleItem(CmsTitle data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
