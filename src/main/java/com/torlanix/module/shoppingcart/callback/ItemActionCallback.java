/*
 * Declares a listener with two argument-free hooks, one primary, one secondary.
 */
package com.torlanix.module.shoppingcart.callback;

public interface ItemActionCallback  {
    void onPrimaryAction();
    void onSecondaryAction();

}
