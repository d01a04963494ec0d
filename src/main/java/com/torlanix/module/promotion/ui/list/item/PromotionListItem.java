package com.torlanix.module.promotion.ui.list.item;

/**
 * One row of the promotion list.
 */
public abstract class PromotionListItem {
}
