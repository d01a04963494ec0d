/*
 * Lists the named badges; None is used when no badge is shown.
 */
package com.torlanix.sidebar;

/**
 * Named badges a sidebar row can carry instead of a number or plain text.
 */
public enum BadgeType {
    None,
    Promotion,
    FreeGift,
    PromotionAndFreeGift
}
