/*
 * Pairs the return code with the present-with-purchase data.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the present-with-purchase call.
 */
public class FullCostGift {
    public String ReturnCode;
    public FullCostGiftData Data;
}
