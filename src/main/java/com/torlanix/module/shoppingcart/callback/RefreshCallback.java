/*
 * Declares one argument-free listener hook used to signal a refresh.
 */
package com.torlanix.module.shoppingcart.callback;

public interface RefreshCallback {
    void onRefresh();
}
