/*
 * Plain holder of the return code and message of the shop information call.
 */
package com.torlanix.data.model.shopintroduction;

/**
 * Response of the shop information call.
 */
public class ShopInformation {
    public String ReturnCode;
    public String Message;
}
