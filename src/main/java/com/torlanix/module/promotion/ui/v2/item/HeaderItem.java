/*
 * Holds the pixel height that ToolbarViewHolder applies to the empty first row.
 */
package com.torlanix.module.promotion.ui.v2.item;

/**
 * Empty first row as tall as the toolbar floating over the page.
 */
public final class HeaderItem extends PromotionItem {

    /** Height of the toolbar the row keeps free, in pixels. */
    public final int height;

    /**
     * The height is fixed once the row is built.
     */
    public HeaderItem(int height) {
        this.height = height;
    }

    @Override
    public int getViewType() {
        return TYPE_TOOLBAR;
    }
}
