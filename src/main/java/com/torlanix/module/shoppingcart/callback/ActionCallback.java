/*
 * Carries no result data, only the fact that the action finished.
 */
package com.torlanix.module.shoppingcart.callback;

/**
 * Called once a cart action has succeeded.
 */
public interface ActionCallback {
    void onSuccess();
}
