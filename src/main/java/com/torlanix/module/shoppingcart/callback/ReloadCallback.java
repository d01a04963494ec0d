/*
 * Declares one argument-free listener hook used to signal a reload.
 */
package com.torlanix.module.shoppingcart.callback;

public interface ReloadCallback {
    void onReload();
}
