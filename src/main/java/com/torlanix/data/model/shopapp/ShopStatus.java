/*
 * Carries only a return code and a message, as public strings with no logic.
 */
package com.torlanix.data.model.shopapp;

/**
 * Response of the app availability check.
 */
public class ShopStatus {
    public String ReturnCode;
    public String Message;
}
