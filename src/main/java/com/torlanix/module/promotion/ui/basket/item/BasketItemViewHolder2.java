/*
 * Binding contract for basket rows; the item arrives untyped, as Object.
 */
package com.torlanix.module.promotion.ui.basket.item;

/**
 * A basket row holder as the basket adapter binds it: with one sale page of the basket.
 */
public interface BasketItemViewHolder2 {

    void bind(Object item);
}
