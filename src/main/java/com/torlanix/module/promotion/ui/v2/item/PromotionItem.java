/*
 * The base of every row of the promotion list, where each subclass returns one fixed type
 * constant.
 */
package com.torlanix.module.promotion.ui.v2.item;

/**
 * One row of the promotion detail list; its view type picks the row's view holder in
 * PromotionAdapter (0 to 9).
 */
public abstract class PromotionItem {

    /**
     * The values run from 0 to 9 without gaps and must stay distinct; a new row kind needs a new
     * constant and a matching holder.
     */
    public static final int TYPE_TOOLBAR = 0;
    public static final int TYPE_RULES = 1;
    public static final int TYPE_SALE_PAGE = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_COUNT_DOWN = 4;
    public static final int TYPE_TITLE = 5;
    public static final int TYPE_CATEGORY = 6;
    public static final int TYPE_SHOP = 7;
    public static final int TYPE_MEMBER_LEVEL = 8;
    public static final int TYPE_LIVE = 9;

    /**
     * Each subclass returns a constant that does not depend on its data.
     */
    public abstract int getViewType();
}
