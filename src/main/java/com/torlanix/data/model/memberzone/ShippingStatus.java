/*
 * Pairs the return code with the order counts by shipping state.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the member's shipping status call.
 */
public class ShippingStatus {
    public String ReturnCode;
    public ShippingStatusData Data;
}
