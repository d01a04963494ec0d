/*
 * The sale page subscriber compares against Shop to turn rank icons off.
 */
package com.torlanix.module.promotion.ui.v2;

/**
 * What a promotion applies to: chosen sale pages (browsed by category) or the whole shop.
 */
public enum TargetType {
    PromotionSalePage,
    Shop
}
