package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

/**
 * Adds the purchase-extra rows to the cart list once their presenters have data.
 */
public interface BuyExtraRefresher {

    /** Adds the row of the purchase extras without threshold. */
    void addBuyExtraItem();

    /** Adds the row of the purchase extras with an amount threshold. */
    void addPromotionItem();
}
