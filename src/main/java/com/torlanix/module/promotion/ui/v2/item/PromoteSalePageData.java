/*
 * A sale page cell that records its rank and whether the rank and the selected mark are shown.
 */
package com.torlanix.module.promotion.ui.v2.item;

import com.torlanix.data.model.promotion.v2.PromoteSalePageList;

/**
 * One sale page cell of the promotion page. selected marks a page put in the basket; a page of a
 * sale page promotion shows its rank (its index among the cells).
 */
public final class PromoteSalePageData extends PromotionItem {

    public final PromoteSalePageList salePage;
    public final int rank;
    public boolean showRank;
    public boolean selected;

    /**
     * showRank starts as the opposite of isShopItem, so a shop cell never shows a rank; callers
     * may narrow it further afterwards. selected starts false.
     */
    public PromoteSalePageData(PromoteSalePageList salePage, boolean isShopItem, int rank) {
        this.salePage = salePage;
        this.rank = rank;
        this.showRank = !isShopItem;
    }

    @Override
    public int getViewType() {
        return TYPE_SALE_PAGE;
    }
}
