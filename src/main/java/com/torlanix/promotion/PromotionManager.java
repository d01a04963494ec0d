/*
 * Keeps the shop's promotions in four public lists, one for each kind, which callers fill through
 * addPromotion. addCategoryItem reads those lists to choose the badge of a sidebar row, and it
 * checks them at the moment it is called, so the lists must be filled first.
 */
package com.torlanix.promotion;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.promotion.checker.PromotionTypeChecker;
import com.torlanix.sidebar.BadgeType;
import com.torlanix.sidebar.category.CategorySidebarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's running promotions, sorted into discounts and free gifts by price or quantity, and
 * the sidebar category rows that are badged with them.
 */
public final class PromotionManager {

    public PromotionTypeChecker typeChecker;
    public final ArrayList<Promotion> discountByPriceList = new ArrayList<>();
    public final ArrayList<Promotion> discountByQuantityList = new ArrayList<>();
    public final ArrayList<Promotion> giftByPriceList = new ArrayList<>();
    public final ArrayList<Promotion> giftByQuantityList = new ArrayList<>();

    /** Adds the promotion to the list unless it is already there. */
    public static void addPromotion(Promotion promotion, List<Promotion> list) {
        // Deduplication depends on Promotion.equals, and the list keeps the order in which
        // promotions were first added.
        if (!list.contains(promotion)) {
            list.add(promotion);
        }
    }

    /**
     * Badges a category row with the kinds of promotion the shop runs: discounts, free gifts or
     * both. Without any promotion the row keeps no badge.
     */
    public void addCategoryItem(CategorySidebarItem item) {
        boolean discount = !discountByPriceList.isEmpty() || !discountByQuantityList.isEmpty();
        boolean gift = !giftByPriceList.isEmpty() || !giftByQuantityList.isEmpty();
        // Example: one price discount and one quantity gift give PromotionAndFreeGift, while a
        // single quantity discount alone gives Promotion.
        BadgeType badge = discount && gift ? BadgeType.PromotionAndFreeGift
                : discount ? BadgeType.Promotion
                : gift ? BadgeType.FreeGift : null;
        // The row receives the constant's name as a string, or null when neither kind is present.
        item.setBadge(badge == null ? null : badge.name());
    }
}
