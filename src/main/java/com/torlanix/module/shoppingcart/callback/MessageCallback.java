/*
 * Declares one listener hook that receives a message as a string.
 */
package com.torlanix.module.shoppingcart.callback;

public interface MessageCallback {
    void onMessage(String message);
}
